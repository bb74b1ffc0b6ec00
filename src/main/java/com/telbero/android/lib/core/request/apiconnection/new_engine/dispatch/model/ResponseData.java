package com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.model;

import java.util.Map;

/**
 * Bean to transfer response data from the connection manager to the request callback handler
 */
public final class ResponseData {

    /**
     * Byte array holding the body
     */
    public byte[] body;

    /**
     * Map holding the response header values
     */
    public Map<String, String> headers;

    /**
     * Creates a new response object
     *
     * @param body    The byte array with body data
     * @param headers The response headers
     */
    public ResponseData(byte[] body, Map<String, String> headers) {
        this.body = body;
        this.headers = headers;
    }
}
