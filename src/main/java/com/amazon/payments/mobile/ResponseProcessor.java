package com.amazon.payments.mobile;

import android.content.Context;

import com.amazon.identity.auth.device.workflow.BaseWorkflowListener;
import com.amazon.payments.mobile.api.AmazonPay;
import com.amazon.payments.mobile.api.PWAException;
import com.amazon.payments.mobile.api.PWAUnrecoverableException;
import com.amazon.payments.mobile.api.request.Region;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class that handles the response returned from an interactive request that
 * resulted in an HTTP request.
 */
public abstract class ResponseProcessor {
    private JSONObject responseJson;
    private String source;
    @SuppressWarnings("rawtypes")
    private BaseWorkflowListener listener;

    /**
     * Creates the response processor.
     * @param responseJson  The JSON object containing the body of the HTTP response.
     * @param tag           A tag to describe the operation.
     * @param listener      The callback object to notify when the request has completed or an
     *                      error has occurred.
     */
    public ResponseProcessor(final JSONObject responseJson,
                             final String tag, @SuppressWarnings("rawtypes") final BaseWorkflowListener listener) {
        this.responseJson = responseJson;
        this.source = tag;
        this.listener = listener;

    }

    /**
     * Called when an HTTP request made on an interactive request has returned and it
     * handles the result.  If successful, the {@link ApiResponse} object returned in the
     * callback contains the order reference ID.
     * If an error occurs, a {@link PWAException} object is returned in the callback.
     *
     * @param context        The current application or activity context.
     * @param requestedEvent Event name for metrics purpose.
     */
    public final void handleResponse(final Context context, final String requestedEvent) {
        final Region region = AmazonPay.getRegion();
        if (responseJson == null) {
            throw new PWAUnrecoverableException("SystemError",
                    "Response from " + source + " was null");
        }
        try {
            if (responseJson.has("status")
                    && responseJson.has("response")) {

                final JSONObject response = new JSONObject(responseJson.getString("response"));
                final String orderReferenceId = response.getString("amazonOrderReferenceId");
                final String eventName;
                if (requestedEvent != null) {
                    eventName = requestedEvent;
                } else if (response.has("eventName")){
                    eventName = response.getString("eventName");
                } else {
                    eventName = null;
                }

                if (responseJson.getString("status").equals("success")) {
                    final ApiResponse apiResponse = createResponse(orderReferenceId);
                    MetricsReporter.reportError(null, listener, context, eventName, region, orderReferenceId);
                    listener.a(apiResponse);
                    return;
                } else if (responseJson.getString("status").equals("error")) {
                    final String errorCode = response.getString("errorCode");
                    final String msg = response.getString("errorMessage");
                    final PWAException error = new PWAException(errorCode, msg);
                    MetricsReporter.reportError(error, listener, context, eventName, region, orderReferenceId);
                    return;
                }
            }
            final String exceptionMessage = "Unrecognizable response from " + source;
            throw new PWAUnrecoverableException("SystemError", exceptionMessage);
        } catch (final JSONException jsonException) {
            final String exceptionMessage = "Unrecognizable response from " + source;
            throw new PWAUnrecoverableException("SystemError", exceptionMessage, jsonException);
        }
    }

    /**
     * Generates an ApiResponse object.
     * @param orderReferenceId The order reference ID taken from the response.
     * @return The generated ApiResponse object.
     */
    protected abstract ApiResponse createResponse(final String orderReferenceId);
}
