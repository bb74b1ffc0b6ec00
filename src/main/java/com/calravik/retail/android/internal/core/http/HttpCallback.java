package com.calravik.retail.android.internal.core.http;

import com.calravik.retail.android.internal.util.Optional;

/**
 * Callback for {@link com.calravik.retail.android.internal.core.http.HttpExecutor}-s
 * or any other HTTP executor that performs a {@link com.calravik.retail.android.internal.core.http.HttpRequest}.
 * All callbacks will be executed on the UI thread.
 * 
 *
 */
public interface HttpCallback {
    void onResponse(HttpResponse response);
    void onError(Optional<HttpResponse> response, Optional<Exception> error);
}
