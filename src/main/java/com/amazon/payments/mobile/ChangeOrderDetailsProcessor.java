package com.amazon.payments.mobile;

import com.amazon.payments.mobile.api.ChangeOrderDetailsResponse;
import com.amazon.payments.mobile.api.listener.ChangeOrderDetailsListener;

import org.json.JSONObject;

/**
 * Class that handles the response returned from a change order details interactive request.
 */
public class ChangeOrderDetailsProcessor extends ResponseProcessor {

    /**
     * Creates the change order details processor.
     *
     * @param responseJson The JSON object containing the body of the HTTP response.
     * @param tag          A tag to describe the operation.
     * @param listener     The callback object to notify when the request has completed
     *                     or an error has occurred.
     */
    public ChangeOrderDetailsProcessor(final JSONObject responseJson, final String tag, final ChangeOrderDetailsListener listener) {
        super(responseJson, tag, listener);
    }

    @Override
    protected final ApiResponse createResponse(final String orderReferenceId) {
        return new ChangeOrderDetailsResponse(orderReferenceId);
    }
}
