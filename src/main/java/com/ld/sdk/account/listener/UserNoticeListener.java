/*
 * Declares a single-method listener that is handed a UserNoticeResult.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.UserNoticeResult;

public interface UserNoticeListener {
    void listener(UserNoticeResult userNoticeResult);
}
