/*
 * Receives one request's result, which is null when the request failed.
 */
package com.telbero.android.lib.core.request.execution.callback;

import com.telbero.android.lib.core.request.execution.RequestResult;

public interface ResponseCallback {
    void onResponse(RequestResult requestResult);
}
