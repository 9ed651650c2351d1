package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the account tabs: each tab inflates its layout into this view.
 */
public abstract class BaseAccountView extends FrameLayout {

    public BaseAccountView(Context context) {
        super(context);
    }

    public abstract String getTitle();

    public abstract void resetView();
}
