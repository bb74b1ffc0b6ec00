/*
 * Builds the processPayment POST from a ProcessPaymentRequest plus the region, currency and locale
 * given for it, then reads the server's reply. getPath and getMethod fix the target, getBody turns
 * the request's fields into JSON, and handleResponse decides between success and error. The time
 * stored in timing at construction is where the latency recorded on success starts. Errors go to
 * MetricsReporter; a success is recorded with MetricsRecorder and then passed to request.a as a
 * ProcessPaymentResponse.
 */
package com.amazon.payments.mobile;

import com.amazon.payments.mobile.api.PWAException;
import com.amazon.payments.mobile.api.PWAUnrecoverableException;
import com.amazon.payments.mobile.api.ProcessPaymentResponse;
import com.amazon.payments.mobile.api.request.Price;
import com.amazon.payments.mobile.api.request.ProcessPaymentRequest;
import com.amazon.payments.mobile.api.request.ProviderCredit;
import com.amazon.payments.mobile.api.request.Region;

import java.util.Currency;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the signed payment of an order reference and hands the reply to the request's listeners:
 * the order reference id when paid, else the server's error code and message.
 */
public class ProcessPaymentCall implements ApiRequest {
    private final ProcessPaymentRequest request;
    private final Region region;
    private final Currency currency;
    private final String locale;
    /**
     * Holds the construction time in milliseconds; handleResponse subtracts it from the time the
     * reply is handled. Built at 10000 and handled at 10420, the call records a latency of 420.
     */
    private final TimeSpan timing = new TimeSpan();

    public ProcessPaymentCall(final ProcessPaymentRequest request, final Region region,
            final Currency currency, final String locale) {
        this.request = request;
        this.region = region;
        this.currency = currency;
        this.locale = locale;
        this.timing.millis = System.currentTimeMillis();
    }

    @Override
    public Region getRegion() {
        return region;
    }

    @Override
    public String getPath() {
        // The path is relative, with no leading slash, because the endpoint from EndpointUrls ends
        // with one.
        return "api/v1/processPayment";
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getBody() {
        try {
            // org.json drops a key whose value is null, so unset fields are left out of the body
            // instead of being sent as null. Examples are a missing signature and a missing
            // orderTotal, for which toJson gives null.
            final JSONObject body = new JSONObject()
                    .put("amazonOrderReferenceId", request.amazonOrderReferenceId)
                    .put("orderTotal", toJson(request.orderTotal))
                    .put("paymentAction", request.paymentAction)
                    .put("AWSAccessKeyId", request.accessKey)
                    .put("signature", request.signature)
                    .put("paymentRegion", LedgerKeys.buildLedgerKey(region, currency))
                    .put("locale", locale);
            // Each optional group is written only when the request carries it.
            if (request.sellerOrderAttributes != null) {
                body.put("sellerOrderAttributes", new JSONObject()
                        .put("sellerOrderId", request.sellerOrderAttributes.sellerOrderId)
                        .put("sellerStoreName", request.sellerOrderAttributes.sellerStoreName)
                        .put("customInformation", request.sellerOrderAttributes.customInformation)
                        .put("sellerNote", request.sellerOrderAttributes.sellerNote));
            }
            if (request.authorizeAttributes != null) {
                body.put("authorizeAttributes", new JSONObject()
                        .put("authorizationAmount", toJson(request.authorizeAttributes.authorizationAmount))
                        .put("sellerSoftDescriptor", request.authorizeAttributes.sellerSoftDescriptor)
                        .put("sellerAuthorizationNote", request.authorizeAttributes.sellerAuthorizationNote));
            }
            if (request.providerAttributes != null) {
                final JSONArray credits = new JSONArray();
                // A null credit list still sends providerCreditList, as an empty array.
                if (request.providerAttributes.providerCreditList != null) {
                    for (ProviderCredit credit : request.providerAttributes.providerCreditList) {
                        credits.put(new JSONObject().put("providerId", credit.providerId)
                                .put("credit", toJson(credit.credit)));
                    }
                }
                body.put("providerAttributes", new JSONObject()
                        .put("providerId", request.providerAttributes.providerId)
                        .put("providerCreditList", credits));
            }
            return body.toString();
        } catch (JSONException ex) {
            // A failure while building the JSON becomes an unrecoverable SystemError rather than a
            // checked exception.
            throw new PWAUnrecoverableException("SystemError", "There was an error creating input", ex);
        }
    }

    private static JSONObject toJson(final Price price) throws JSONException {
        // toPlainString keeps the amount out of exponent form, so a BigDecimal of 1E+3 is written
        // "1000". The currency goes out as its code, such as "USD".
        return price == null ? null : new JSONObject().put("amount", price.amount.toPlainString())
                .put("currencyCode", price.currency.getCurrencyCode());
    }

    @Override
    public void handleResponse(final ApiResult response) {
        // Starts from the transport's exception. A parsed reply below replaces it with the
        // server's error, or leaves it when the reply is a success.
        PWAException exception = response.exception;
        String orderReferenceId = null;
        if (response.hasResponse()) {
            try {
                final JSONObject reply = new JSONObject(response.responseBody);
                // The presence of amazonOrderReferenceId alone marks success. Any other reply must
                // carry both code and message; one that lacks either falls to the JSONException
                // branch as SystemError.
                if (reply.has("amazonOrderReferenceId")) {
                    orderReferenceId = reply.getString("amazonOrderReferenceId");
                } else {
                    exception = new PWAException(reply.getString("code"), reply.getString("message"));
                }
            } catch (JSONException ex) {
                // The same branch catches a body that is not JSON at all.
                exception = new PWAException("SystemError",
                        "Response from server did not contain expected content", ex);
            }
        }
        if (exception != null) {
            // Errors are reported with the id the request was sent for, since a failed reply
            // carries none.
            MetricsReporter.reportInteractiveError(exception, request, request.d(),
                    "PROCESS_PAYMENT_EXTERNAL", region, request.amazonOrderReferenceId);
        } else {
            // Success is recorded with the id from the reply and the latency measured from timing.
            MetricsRecorder.getInstance().record("PROCESS_PAYMENT_EXTERNAL", region, orderReferenceId,
                    null, request.d(), System.currentTimeMillis() - timing.millis);
            request.a(new ProcessPaymentResponse(orderReferenceId));
        }
    }
}
