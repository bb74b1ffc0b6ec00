/*
 * Unchecked exception used by the JSON request and response code in place of checked JSONException
 * and parse errors.
 */
package com.calravik.retail.android.internal.json;

public final class JsonSerializationException extends RuntimeException {
    public JsonSerializationException() {
    }

    public JsonSerializationException(final String detailMessage) {
        super(detailMessage);
    }

    public JsonSerializationException(final Throwable throwable) {
        super(throwable);
    }
}
