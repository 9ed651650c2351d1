package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.a;

/**
 * Listener that is handed the server's answer to the claim of the task cid.
 */
public interface TaskClaimListener {
    void listener(a result, String cid);
}
