package com.ld.sdk.common.util;

import android.content.Context;
import android.view.View;

/**
 * Finds resources by name in the host app's package.
 */
public class j {

    public static int a(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Finds the view with id idName inside view, typed for the field it is assigned to.
     */
    public static <T extends View> T a(Context context, String idName, View view) {
        return view.findViewById(a(context, "id", idName));
    }
}
