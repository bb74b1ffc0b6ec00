/*
 * Callback contract for failed send, fetch and sync requests; each call gets the trigger, the URL
 * and an error that may be absent.
 */
package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.util.Optional;

public interface RequestErrorHandler {
    void onSendError(String trigger, String url, Optional<Throwable> error);

    void onFetchError(String trigger, String url, Optional<Throwable> error);

    void onSyncError(String trigger, String url, Optional<Throwable> error);
}
