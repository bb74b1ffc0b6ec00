/*
 * Static helpers that turn loosely typed payment parameters (strings, doubles and maps) into
 * Amazon Pay request objects, and build the event payload that is reported back. The parsers for
 * region, currency and price turn lookup failures into AmazonPayException. The attribute builders
 * read optional map entries by fixed keys, return null when no map is given, and let cast or
 * currency lookup errors pass through unwrapped. The access key id comes from an app string
 * resource, read through the application context.
 */
package com.telbero.android.lib.controller.amazonpay;

import android.content.res.Resources;

import com.amazon.payments.mobile.Validator;
import com.amazon.payments.mobile.api.request.AuthorizeAttributes;
import com.amazon.payments.mobile.api.request.Price;
import com.amazon.payments.mobile.api.request.ProviderAttributes;
import com.amazon.payments.mobile.api.request.ProviderCredit;
import com.amazon.payments.mobile.api.request.Region;
import com.amazon.payments.mobile.api.request.SellerOrderAttributes;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state other than the log tag; every member is static.
 */
public final class SGAmazonPayUtil {
    private static String tag = "SGAmazonPayUtil";

    /**
     * Build param for broadcasting the Amazon Pay event.
     *
     * @param amazonOrderReferenceId    - the referenceId of the order
     * @param accessToken               - the access token
     * @param stringToSign              - the String which was signed to get the access token
     * @param errorCode                 - the code of the error which occurred during the process
     * @param errorDescription          - the description of the error which occurred during the
     *                                  process
     */
    static JSONArray buildEventParams(String amazonOrderReferenceId, String accessToken,
                                             String stringToSign, String errorCode,
                                             String errorDescription) {
        JSONArray eventParams = new JSONArray();
        JSONObject json = new JSONObject();

        try {
            // org.json drops a key whose value is null, so a call with null error fields yields an
            // object that has only the three order fields.
            json.put("amazonOrderReferenceId", amazonOrderReferenceId);
            json.put("accessToken", accessToken);
            json.put("stringToSign", stringToSign);
            json.put("errorCode", errorCode);
            json.put("errorDescription", errorDescription);
        } catch (JSONException e) {
            // On an exception the partly filled object is still appended, so the array holds one
            // object in either case.
            e.printStackTrace();
        }

        eventParams.put(json);
        return eventParams;
    }

    /**
     * Builds list of operations for payment process. Always contains "paymentInitiate".
     *
     * @param additionalOperations - additional operations which will be added.
     *
     * @return The list of operations.
     */
    public static List<String> buildOperationList(List<String> additionalOperations) {
        List<String> mandatoryOperations = new ArrayList<>();
        // The mandatory entry always comes first and the additions follow in their order, with no
        // dedup: ["x"] gives ["paymentInitiate", "x"], and null gives just ["paymentInitiate"].
        mandatoryOperations.add("paymentInitiate");

        if (additionalOperations != null) {
            mandatoryOperations.addAll(additionalOperations);
        }
        return mandatoryOperations;
    }

    public static Region parseRegion(String regionString) throws AmazonPayException {
        try {
            // The name is upper-cased before the enum lookup, so "de" is looked up as "DE". A null
            // name fails in toUpperCase with a NullPointerException and an unknown name fails in
            // valueOf with an IllegalArgumentException; each is wrapped in AmazonPayException.
            return Region.valueOf(regionString.toUpperCase());
        } catch (NullPointerException e) {
            throw new AmazonPayException("No region name is given.", e);
        } catch (IllegalArgumentException e) {
            throw new AmazonPayException("No region name is found for: " + regionString, e);
        }
    }

    /**
     * Parse the String into a Currency
     */
    public static Currency parseCurrency(String currencyString) throws AmazonPayException {
        try {
            // Currency.getInstance expects an ISO 4217 code such as "EUR"; its
            // NullPointerException and IllegalArgumentException are wrapped the same way as in
            // parseRegion.
            return Currency.getInstance(currencyString);
        } catch (NullPointerException e) {
            throw new AmazonPayException("Currency name cannot be null.", e);
        } catch (IllegalArgumentException e) {
            throw new AmazonPayException("No currency found for: " + currencyString, e);
        }
    }

    /**
     * The sign check runs outside the try, so a null totalPrice throws an unwrapped
     * NullPointerException on unboxing. NaN passes the check because NaN < 0 is false, and then
     * fails in BigDecimal.valueOf.
     */
    static Price buildPrice(Double totalPrice, Currency currency) throws AmazonPayException {
        // Validate the total price.
        if (totalPrice < 0) {
            throw new AmazonPayException("Total price must be a non-negative value. Current " +
                                                 "value: " + totalPrice, null);
        }

        // Validate and parse the price.
        try {
            // valueOf goes through Double.toString, so 19.99 becomes the decimal 19.99 rather than
            // the exact binary expansion of the double.
            BigDecimal bigDecimal = BigDecimal.valueOf(totalPrice);
            return new Price(bigDecimal, currency);
        } catch (Exception e) {
            // Price and currency are joined without a separator; for example, NaN with EUR reads
            // "Invalid price: NaNEUR".
            throw new AmazonPayException("Invalid price: " + totalPrice + currency, e);
        }
    }

    /**
     * Build the SellerOrderAttributes based on the parameters for processPayment request.
     */
    static SellerOrderAttributes buildSellerOrderAttributes(Map<String, Object> optionals) {
        // Stays null when no map is given. With a map, absent keys give null fields, and a
        // non-String value throws ClassCastException.
        SellerOrderAttributes sellerOrderAttributes = null;
        if (optionals != null) {
            // Get the optional parameters parsed and set them correctly.
            String sellerOrderId = (String) optionals.get("sellerOrderId");
            String sellerStoreName = (String) optionals.get("sellerStoreName");
            String customInformation = (String) optionals.get("customInformation");
            String sellerNote = (String) optionals.get("sellerNote");

            sellerOrderAttributes = new SellerOrderAttributes();
            // Each of the four values passes through Validator.checkNonEmptyString right before it
            // is assigned.
            Validator.checkNonEmptyString(sellerOrderId);
            sellerOrderAttributes.sellerOrderId = sellerOrderId;
            Validator.checkNonEmptyString(sellerStoreName);
            sellerOrderAttributes.sellerStoreName = sellerStoreName;
            Validator.checkNonEmptyString(customInformation);
            sellerOrderAttributes.customInformation = customInformation;
            Validator.checkNonEmptyString(sellerNote);
            sellerOrderAttributes.sellerNote = sellerNote;
        }
        return sellerOrderAttributes;
    }

    /**
     * Build the AuthorizeAttributes based on the parameters for processPayment request.
     */
    static AuthorizeAttributes buildAuthorizeAttributes(Price orderTotalPrice,
                                                                Map<String, Object> optionals) {
        AuthorizeAttributes authorizeAttributes = null;
        // Defaults to the order total; a null map skips everything and returns null despite this
        // price.
        Price totalPrice = orderTotalPrice;
        if (optionals != null) {
            // Get the optional parameters parsed and set them correctly.
            String authorizationCurrencyCode = (String) optionals.get("authorizationCurrencyCode");
            // The cast needs a Double: an Integer such as 10 in the map throws ClassCastException.
            Double authorizationTotalPrice = (Double) optionals.get("authorizationTotalPrice");
            String softDescriptor = (String) optionals.get("sellerSoftDescriptor");
            String sellerAuthorizationNote = (String) optionals.get("sellerAuthorizationNote");

            // Determine price to use for authorization:
            if (authorizationCurrencyCode != null && authorizationTotalPrice != null) {
                // Both the currency code and the amount must be present to override the price:
                // "EUR" with 10.0 gives a Price of 10.0 EUR, and with only one of them the order
                // total is kept. An unknown code throws IllegalArgumentException here, not
                // AmazonPayException, and no non-negative check is applied.
                Currency authCurrency = Currency.getInstance(authorizationCurrencyCode);
                totalPrice = new Price(BigDecimal.valueOf(authorizationTotalPrice), authCurrency);
            }

            authorizeAttributes = new AuthorizeAttributes();
            authorizeAttributes.authorizationAmount = totalPrice;
            Validator.checkNonEmptyString(softDescriptor);
            authorizeAttributes.sellerSoftDescriptor = softDescriptor;
            // The note is assigned without the Validator call that the descriptor gets.
            authorizeAttributes.sellerAuthorizationNote = sellerAuthorizationNote;
        }
        return authorizeAttributes;
    }

    /**
     * Build the ProviderAttributes based on the parameters for processPayment request.
     */
    @SuppressWarnings("unchecked")
    static ProviderAttributes buildProviderAttributes(Map<String, Object> optionals) {
        ProviderAttributes providerAttributes = null;
        if (optionals != null) {
            // Created for any non-null map, even one without provider keys.
            providerAttributes = new ProviderAttributes();

            // Get the optional parameters parsed and set them correctly.
            String providerId = (String) optionals.get("providerId");
            List<Map<String, Object>> providerCreditList =
                    (List<Map<String, Object>>) optionals.get("providerCreditList");

            Validator.checkNonEmptyString(providerId);
            providerAttributes.providerId = providerId;

            List<ProviderCredit> parsedProviderCreditList = null;
            // A null credit list leaves the field null, while an empty one gives an empty list.
            if (providerCreditList != null) {
                parsedProviderCreditList = new ArrayList<>();
                for (Map<String, Object> credit : providerCreditList) {
                    // Each entry must be a map with a String providerId, a String currencyCode and
                    // a Double amount, or the cast throws.
                    String credProvider = (String) credit.get("providerId");
                    String currencyCode = (String) credit.get("currencyCode");
                    Double amount = (Double) credit.get("amount");

                    // Entries missing the provider, the currency or the amount are skipped
                    // silently: of two credits where one lacks an amount, only one ProviderCredit
                    // results.
                    if (credProvider != null && currencyCode != null && amount != null) {
                        Currency currency = Currency.getInstance(currencyCode);
                        Price providerPrice = new Price(BigDecimal.valueOf(amount), currency);
                        parsedProviderCreditList.add(new ProviderCredit(credProvider,
                                                                        providerPrice));
                    }
                }
            }

            providerAttributes.providerCreditList = parsedProviderCreditList;
        }
        return providerAttributes;
    }

    /**
     * Get the MWSAccessKeyID which is needed for using the Amazon Pay API.
     */
    static String getMwsAccessKeyId() throws AmazonPayException {
        try {
            // Reads the string through SGAbstractApplication's context; a missing resource is
            // logged with Logger.wtf and rethrown as AmazonPayException.
            return SGAbstractApplication.getContext().getResources()
                    .getString(R.string.MWSAccessKeyID);
        } catch (Resources.NotFoundException e) {
            Logger.wtf(tag, "MWS Access Key ID resource not found.", e);
            throw new AmazonPayException("MWS Access Key ID resource not found.", e);
        }
    }
}
