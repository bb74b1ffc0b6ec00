/*
 * Builds the canonical string that is signed for processPayment, declared as HmacSHA256 with
 * signature version 2. Request fields become flat dotted keys, provider credits get numbered keys,
 * null values are dropped, and the pairs are sorted and URL-encoded. The result has four
 * newline-separated parts: the POST verb, the endpoint host for AmazonPay.getRegion(), a '/' path,
 * and the query string. AmazonPay's region must be set first, because the host comes from there.
 */
package com.amazon.payments.mobile.api;

import com.amazon.payments.mobile.api.request.ProcessPaymentRequest;
import com.amazon.payments.mobile.api.request.ProviderCredit;
import com.amazon.payments.mobile.Validator;
import com.amazon.payments.mobile.EndpointUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Provides utility functions for AmazonPay processing.
 */
public final class AmazonPayUtil {

    /**
     * Accepts the ProcessPaymentRequest and returns a string to be signed.
     *
     * @param request request being sent to the ProcessPayment call.
     * @return String for the signature to be prepared out of the given request.
     */
    public static String buildStringToSign(final ProcessPaymentRequest request) {
        // Only the request itself is checked; orderTotal and its amount and currency must also be
        // non-null, or the dereferences below throw NullPointerException.
        Validator.checkArgument(request != null, "Request cannot be null");
        final Map<String, String> queryParams = new HashMap<String, String>();

        queryParams.put("amazonOrderReferenceId", request.amazonOrderReferenceId);

        queryParams.put("orderTotal.amount", request.orderTotal.amount.toString());
        queryParams.put("orderTotal.currencyCode",
                request.orderTotal.currency.getCurrencyCode());

        queryParams.put("paymentAction", request.paymentAction);
        queryParams.put("AWSAccessKeyId", request.accessKey);
        queryParams.put("SignatureMethod", "HmacSHA256");
        queryParams.put("SignatureVersion", "2");

        // Optional string fields may be null here; removeNullValues drops them later, so they
        // never appear in the signed string.
        if (request.sellerOrderAttributes != null) {
            queryParams.put("sellerOrderAttributes.sellerOrderId",
                    request.sellerOrderAttributes.sellerOrderId);
            queryParams.put("sellerOrderAttributes.sellerStoreName",
                    request.sellerOrderAttributes.sellerStoreName);
            queryParams.put("sellerOrderAttributes.customInformation",
                    request.sellerOrderAttributes.customInformation);
            queryParams.put("sellerOrderAttributes.sellerNote",
                    request.sellerOrderAttributes.sellerNote);
        }

        if (request.authorizeAttributes != null) {
            // authorizationAmount is optional within authorizeAttributes; when it is absent, its
            // two keys are simply not added.
            if (request.authorizeAttributes.authorizationAmount != null) {
                queryParams.put("authorizeAttributes.authorizationAmount.amount",
                        request.authorizeAttributes.authorizationAmount.amount.toString());
                queryParams.put("authorizeAttributes.authorizationAmount.currencyCode",
                        request.authorizeAttributes.authorizationAmount.currency
                                .getCurrencyCode());
            }
            queryParams.put("authorizeAttributes.sellerSoftDescriptor",
                    request.authorizeAttributes.sellerSoftDescriptor);
            queryParams.put("authorizeAttributes.sellerAuthorizationNote",
                    request.authorizeAttributes.sellerAuthorizationNote);
        }

        addProviderParams(request, queryParams);
        final Map<String, String> finalParams = removeNullValues(queryParams);
        final StringBuilder builder = new StringBuilder();
        builder.append("POST").append("\n");
        final String endPoint =
                EndpointUrls.getEndpoint(AmazonPay.getRegion()).toString();
        builder.append(endPoint.replace("https://", "").replace("/", "")).append("\n");
        builder.append("/").append("\n");

        // With no parameters the string ends right after the '/' line and its newline.
        if (finalParams.size() > 0) {
            appendQueryParams(builder, finalParams);
        }

        return builder.toString();
    }

    private static void appendQueryParams(final StringBuilder builder,
            final Map<String, String> params) {
        Iterator<Map.Entry<String, String>> it;
        // Keys come out in natural String order, which is case-sensitive: uppercase keys such as
        // AWSAccessKeyId and SignatureMethod sort before amazonOrderReferenceId and
        // orderTotal.amount.
        if (!(params instanceof SortedMap)) {
            it = new TreeMap<String, String>(params).entrySet().iterator();
        } else {
            it = params.entrySet().iterator();
        }

        while (it.hasNext()) {
            final Map.Entry<String, String> ent = it.next();
            final String key = ent.getKey();
            final String value = ent.getValue();
            builder.append(urlEncode(key));

            builder.append("=");

            builder.append(urlEncode(value));
            // The separator is added only between pairs, so there is no trailing ampersand.
            if (it.hasNext()) {
                builder.append("&");
            }
        }
    }

    private static String urlEncode(final String urlComponent) {
        try {
            // URLEncoder does form encoding, turning a space into + and leaving * and ~ as %7E.
            // These replacements give RFC 3986 style output; for example "a b*~" becomes
            // a%20b%2A~.
            return URLEncoder.encode(urlComponent, "UTF-8")
                    .replace("+", "%20")
                    .replace("*", "%2A")
                    .replace("%7E", "~");
        } catch (final UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support; if it failed anyway, the
            // unchecked PWAUnrecoverableException would abort the signing.
            throw new PWAUnrecoverableException("SystemError",
                    "URL encoding failed with default signature encoding: UTF-8.",
                    e);
        }
    }

    private static void addProviderParams(final ProcessPaymentRequest request,
            final Map<String, String> paramsMap) {
        // Credits are numbered from 1 in list order. Two credits, for example, yield keys
        // ...1.providerId and ...2.providerId, each with credit.amount and credit.currencyCode,
        // and each credit's credit must be non-null.
        int creditCount = 1;
        if (null != request.providerAttributes) {
            paramsMap.put("providerAttributes.providerId", request.providerAttributes.providerId);
            if (request.providerAttributes.providerCreditList != null) {
                for (ProviderCredit credit : request.providerAttributes.providerCreditList) {
                    final String providerIdKey =
                            "providerAttributes.providerCreditList." + creditCount
                                    + ".providerId";
                    final String creditPrice =
                            "providerAttributes.providerCreditList." + creditCount
                                    + ".credit.amount";
                    final String providerCurrency =
                            "providerAttributes.providerCreditList." + creditCount
                                    + ".credit.currencyCode";
                    paramsMap.put(providerIdKey, credit.providerId);
                    paramsMap.put(creditPrice,
                            credit.credit.amount.toString());
                    paramsMap.put(providerCurrency,
                            credit.credit.currency.getCurrencyCode());
                    creditCount++;
                }
            }
        }
    }

    /**
     * The result is a new HashMap whose order does not matter, because appendQueryParams sorts the
     * keys.
     */
    private static Map<String, String> removeNullValues(final Map<String, String> queryParams) {
        final Map<String, String> finalParams = new HashMap<String, String>();
        for (final Map.Entry<String, String> entry : queryParams.entrySet()) {
            final String value = entry.getValue();
            if (value != null) {
                finalParams.put(entry.getKey(), value);
            }
        }
        return finalParams;
    }
}
