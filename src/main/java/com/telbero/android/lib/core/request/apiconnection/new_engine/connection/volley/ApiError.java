/*
 * Volley error that carries a status code, which ApiRequest.deliverError reads and passes on to
 * the connection's error notification.
 */
package com.telbero.android.lib.core.request.apiconnection.new_engine.connection.volley;

import com.android.volley.VolleyError;

final class ApiError extends VolleyError {

    /**
     * HTTP status code.
     */
    final int statusCode;

    ApiError(final String exceptionMessage) {
        super(exceptionMessage);

        // -1000 marks an error with no known HTTP status, the same default deliverError uses for
        // other errors.
        this.statusCode = -1000;
    }

    ApiError(final String exceptionMessage, final Throwable reason, final int statusCode) {
        super(exceptionMessage, reason);

        this.statusCode = statusCode;
    }
}
