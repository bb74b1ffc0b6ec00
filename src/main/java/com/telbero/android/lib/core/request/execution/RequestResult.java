package com.telbero.android.lib.core.request.execution;

import org.json.JSONObject;

/**
 * Result of an HTTP request made for a web view: headers, status code, body and status message.
 */
public final class RequestResult {
    public final JSONObject headers;
    public final int statusCode;
    public final String body;
    public final String message;

    public RequestResult(final JSONObject headers, final int statusCode, final String body, final String message) {
        this.headers = headers;
        this.statusCode = statusCode;
        this.body = body;
        this.message = message;
    }
}
