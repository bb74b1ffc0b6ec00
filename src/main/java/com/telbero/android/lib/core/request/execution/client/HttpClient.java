/*
 * Sends one request and reports its outcome only through the given callback, since execute returns
 * nothing.
 */
package com.telbero.android.lib.core.request.execution.client;

import com.telbero.android.lib.core.request.execution.callback.ResponseCallback;

import java.util.Map;

public interface HttpClient {

    void execute(String url, String method, Map<String, String> headers, String body,
            String contentType, ResponseCallback callback);
}
