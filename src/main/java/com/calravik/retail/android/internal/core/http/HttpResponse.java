/*
 * Holds the status code and body text of a finished request; both are read directly within the
 * package, and the body is empty when the server sent none.
 */
package com.calravik.retail.android.internal.core.http;

import java.util.List;
import java.util.Map;

/**
 * Represents the result of a {@link com.calravik.retail.android.internal.core.http.HttpRequest}.
 * 
 *
 */
public final class HttpResponse {
    final String body;
    final int statusCode;

    private final Map<String, List<String>> headers; // not used

    public HttpResponse(int statusCode, String body, Map<String, List<String>> headers) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
    }
}
