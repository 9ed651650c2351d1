/*
 * Declares a single-method callback that is handed a MyGiftResult.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.MyGiftResult;

public interface MyGiftCallback {
    void callback(MyGiftResult myGiftResult);
}
