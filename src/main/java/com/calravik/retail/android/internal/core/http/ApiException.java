package com.calravik.retail.android.internal.core.http;

import com.calravik.retail.android.internal.util.Optional;

/**
 * Exception thrown by the {@link com.calravik.retail.android.internal.core.http.EventUploader} when the remote end returns an error.
 * 
 */
public final class ApiException extends RuntimeException {
    public ApiException() {

    }

    public ApiException(Optional<String> error, Optional<String> message) {
        this((error.isEmpty() ? "No message" : error.get()) + "<"
                + (message.isEmpty() ? "Unknown" : message.get()) + ">");
    }

    private ApiException(String detailMessage) {
        super(detailMessage);
    }
}
