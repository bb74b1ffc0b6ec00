/*
 * Holds the fields of an order reference request body and serializes them to a JSON string with
 * six keys for OrderReferenceRequest.getBody.
 */
package com.amazon.payments.mobile;

import com.amazon.payments.mobile.api.PWAUnrecoverableException;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRequestBody {
    private String securityContext;
    private String accessToken;
    private boolean associateShippingAddress;
    private String paymentRegion;
    private String merchantPreferenceLanguage;
    private String buyerPreferenceLanguage;

    /**
     * Parameter order differs from field order: accessToken comes before securityContext, matching
     * the call in getBody.
     */
    public PaymentRequestBody(final String accessToken, final String securityContext,
                              final boolean associateShippingAddress, final String paymentRegion,
                              final String merchantPreferenceLanguage,
                              final String buyerPreferenceLanguage) {
        this.securityContext = securityContext;
        this.accessToken = accessToken;
        this.associateShippingAddress = associateShippingAddress;
        this.paymentRegion = paymentRegion;

        this.merchantPreferenceLanguage = merchantPreferenceLanguage;
        this.buyerPreferenceLanguage = buyerPreferenceLanguage;
    }

    public String toJson() {
        final JSONObject json = new JSONObject();
        try {
            // A null value removes the key, so null fields, such as a missing merchant language,
            // do not appear in the output.
            json.put("securityContext", securityContext);
            json.put("accessToken", accessToken);
            json.put("associateShippingAddress", associateShippingAddress);
            json.put("paymentRegion", paymentRegion);
            json.put("merchantPreferenceLanguage", merchantPreferenceLanguage);
            json.put("buyerPreferenceLanguage", buyerPreferenceLanguage);
            return json.toString();
        } catch (JSONException ex) {
            final String exceptionMessage = "There was an error creating input";
            // Unchecked, so a failure surfaces from getBody without a throws clause.
            throw new PWAUnrecoverableException("SystemError", exceptionMessage, ex);
        }
    }
}
