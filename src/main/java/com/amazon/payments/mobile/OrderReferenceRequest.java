/*
 * Requests a new order reference by posting a JSON body to the api/v1/orderReferences path of the
 * region's endpoint, for ApiRequestTask to send. The body combines the access token, security
 * context, shipping flag, a ledger key from region and currency, and the merchant and device
 * locales. handleResponse reads the order reference id from a successful body, falls back to
 * parsing a code and message as an error, and then reports the outcome and the time since
 * construction through MetricsReporter.
 */
package com.amazon.payments.mobile;

import android.content.Context;

import com.amazon.payments.mobile.api.PWAException;
import com.amazon.payments.mobile.api.PWAUnrecoverableException;
import com.amazon.payments.mobile.api.listener.PaymentResponseListener;
import com.amazon.payments.mobile.api.request.Region;

import java.util.Currency;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderReferenceRequest implements ApiRequest {
    private PaymentResponseListener<String, PWAException> listener;
    private String securityContext;
    private String accessToken;
    private Region region;
    private Currency currency;
    private Locale userLocale;
    /**
     * Captured at construction, so later changes to the default locale do not affect the body.
     */
    private Locale defaultLocale;
    private boolean associateShippingAddress;
    /**
     * Public and not set by the constructor; it is handed to metrics recording, which uses it to
     * find the recorder's files directory, so set it before the response arrives.
     */
    public Context context;
    private TimeSpan timing;

    public OrderReferenceRequest(
            final boolean associateShippingAddress,
            final String securityContext,
            final String accessToken,
            final Region region,
            final Currency currency,
            final Locale locale,
            final PaymentResponseListener<String, PWAException> listener) {
        this.accessToken = accessToken;
        this.region = region;
        this.currency = currency;
        this.userLocale = locale;
        this.associateShippingAddress = associateShippingAddress;
        this.securityContext = securityContext;
        this.listener = listener;
        this.defaultLocale = Locale.getDefault();

        this.timing = new TimeSpan();
        // Start time for the latency reported in handleResponse; e.g. built at 1000 ms and handled
        // at 1750 ms reports 750.
        this.timing.millis = System.currentTimeMillis();
    }

    @Override
    public Region getRegion() {
        return region;
    }

    @Override
    public String getPath() {
        return "api/v1/orderReferences";
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public void handleResponse(final ApiResult response) {
        String orderReferenceId = null;
        PWAException exception = null;
        if (response != null) {
            // A body is parsed even for 4xx statuses, since ApiRequestTask returns those bodies as
            // ordinary responses.
            if (response.hasResponse()) {
                try {
                    orderReferenceId = parseOrderReferenceId(response.responseBody);
                    // parseOrderReferenceId returns an empty string rather than null when the id
                    // is missing, so emptiness marks an error body.
                    if (!orderReferenceId.isEmpty()) {
                        // Success is passed to listener.a before the metrics are recorded.
                        listener.a(orderReferenceId);
                    } else {
                        exception = parseError(response.responseBody);
                    }
                } catch (PWAUnrecoverableException ex) {
                    // parseError throws for bodies without a non-empty code and message; that
                    // becomes a generic SystemError here.
                    exception = new PWAException(
                            "SystemError",
                            "Response from server did not contain expected content", ex);
                }
            } else if (response.exception != null) {
                // Network and server failures from ApiRequestTask arrive here as a result with an
                // exception and no body.
                exception = response.exception;
            }
        } else {
            exception = new PWAException("SystemError", "There was an unknown internal error");
        }
        // Reports in every case; the id is null when no body arrived and empty when the body
        // lacked one.
        MetricsReporter.reportResult(exception, listener, context, "CREATE_ORDER_REFERENCE_EXTERNAL", region,
                orderReferenceId, System.currentTimeMillis() - timing.millis);
    }

    @Override
    public String getBody() {
        final String paymentRegion = LedgerKeys.buildLedgerKey(region, currency);
        // A null user locale leaves this null, and JSONObject.put with a null value omits the key.
        final String merchantPreferenceLanguage = userLocale != null ? userLocale.toString() : null;
        // Locales are written with Locale.toString, e.g. en_US.
        return new PaymentRequestBody(
                accessToken,
                securityContext,
                associateShippingAddress,
                paymentRegion,
                merchantPreferenceLanguage,
                defaultLocale.toString()).toJson();
    }

    private static String parseOrderReferenceId(String data) {
        String orderReferenceId = "";
        try {
            final JSONObject response = new JSONObject(data);
            // getString throws when the key is missing, leaving the empty default.
            orderReferenceId = response.getString("amazonOrderReferenceId");
        } catch (JSONException ex) {
            //failed to parse id
        }
        return orderReferenceId;
    }

    private static PWAException parseError(String errorResponse) {
        try {
            final JSONObject response = new JSONObject(errorResponse);
            final String errorCode = response.getString("code");
            final String errorMessage = response.getString("message");
            // An empty code or message counts as unexpected content, like a missing key.
            if (errorCode.isEmpty() || errorMessage.isEmpty()) {
                throwUnexpectedContent();
            }
            return new PWAException(
                    response.getString("code"),
                    response.getString("message"));
        } catch (JSONException ex) {
            throwUnexpectedContent();
            // Not reached, because throwUnexpectedContent always throws; Java still requires a
            // return on this path.
            return null;
        }
    }

    /**
     * Always throws an unchecked PWAUnrecoverableException, which handleResponse catches and
     * converts.
     */
    private static void throwUnexpectedContent() {
        throw new PWAUnrecoverableException(
                "SystemError",
                "Response did not contain expected content");
    }
}
