/*
 * Defines how a POST body and header map are sent as one HTTP request, returning the OkHttp
 * response.
 */
package com.telbero.android.lib.core.request.apiconnection.new_engine.httpstack;

import okhttp3.Response;

import java.io.IOException;
import java.util.Map;

public interface HttpStack {
    Response execute(final byte[] postBodyContent,
                      final Map<String, String> headerParams)
            throws IOException, com.android.volley.AuthFailureError;
}
