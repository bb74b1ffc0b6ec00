/*
 * Keeps process-wide payment defaults (region, ledger currency and an optional locale) in static
 * fields and starts the payment operations against them. setRegion and setLedgerCurrency must run
 * first, because checkRequiredDefaults rejects every operation until both are non-null.
 * createOrderReference requests the initiate scope, then builds an OrderReferenceRequest from the
 * returned token plus per-request overrides and runs it in an ApiRequestTask. processPayment sends
 * a ProcessPaymentCall the same way. changeShippingAddress and changePaymentMethod share
 * changeOrderDetails, which builds a regional URL and hands it to AmazonWorkflow.a. Network and
 * authorization failures reach the caller as PWAException objects through its listener or request,
 * not as thrown exceptions.
 */
package com.amazon.payments.mobile.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.interactive.InteractiveRequest;
import com.amazon.identity.auth.device.workflow.AmazonWorkflow;
import com.amazon.identity.auth.device.workflow.WorkflowConstants;
import com.amazon.payments.mobile.OrderReferenceOperation;
import com.amazon.payments.mobile.api.listener.PaymentResponseListener;
import com.amazon.payments.mobile.api.request.ChangeOrderDetailsRequest;
import com.amazon.payments.mobile.api.request.CreateOrderReferenceRequest;
import com.amazon.payments.mobile.api.request.ProcessPaymentRequest;
import com.amazon.payments.mobile.api.request.Region;
import com.amazon.payments.mobile.ChangeOrderDetailsInteractiveRequest;
import com.amazon.payments.mobile.ApiRequestTask;
import com.amazon.payments.mobile.MetricsReporter;
import com.amazon.payments.mobile.OrderReferenceRequest;
import com.amazon.payments.mobile.ProcessPaymentCall;
import com.amazon.payments.mobile.Validator;
import com.amazon.payments.mobile.EndpointUrls;
import com.amazon.payments.mobile.NetworkUtils;
import com.amazon.payments.mobile.LedgerKeys;
import com.amazon.payments.mobile.WorkflowTokens;
import com.amazon.payments.mobile.UrlBuilder;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Entry point for the Amazon Pay operations.
 */
public final class AmazonPay {
    /**
     * Default payment region
     */
    private static Region region = null;

    /**
     * Currency desired by the ledger
     */
    private static Currency ledgerCurrency = null;

    /**
     * This will contain the default locale which is set in case an order-specific locale is not
     * provided
     */
    private static Locale defaultLocale = null;

    /**
     * Builds the Base64 encoded SDK description sent along with order reference requests.
     */
    private static String getSdkInfo() {
        // The map is turned into JSON and Base64 encoded; NO_WRAP keeps the result on one line
        // with no trailing newline.
        final Map<String, String> sdkInfo = new HashMap<String, String>();
        sdkInfo.put("sdkVersion", "2.1");
        sdkInfo.put("productType", "PWA");
        sdkInfo.put("subProductType", "MOBILE_SDK");
        return Base64.encodeToString(new JSONObject(sdkInfo).toString().getBytes(),
                Base64.NO_WRAP);
    }

    /**
     * The Region to use.  Must be set before use.
     *
     * @param amazonRegion the region to use
     */
    public static void setRegion(final Region amazonRegion) {
        // Null is rejected, so once set through this method the region can never go back to null.
        Validator.checkArgument(amazonRegion != null, "region cannot be null");
        region = amazonRegion;
    }

    /**
     * Returns the currently set region
     */
    public static Region getRegion() {
        // Returns null until setRegion has been called; AmazonPayUtil.buildStringToSign reads this
        // to choose the endpoint host.
        return region;
    }

    /**
     * Sets the currency in which the Amazon payments service deals.
     * Must be set before use.
     *
     * @param amazonLedgerCurrency the currency to be set
     */
    public static void setLedgerCurrency(final Currency amazonLedgerCurrency) {
        // As with setRegion, null is refused, so a successful call permanently satisfies the
        // currency half of checkRequiredDefaults.
        Validator.checkArgument(amazonLedgerCurrency != null, "ledger currency cannot be null");
        ledgerCurrency = amazonLedgerCurrency;
    }

    /**
     * Creates an AmazonOrderReferenceId.
     *
     * @param request           Request parameters for the flow
     * @param context           The context of the current app
     * @param responseListener  listener implementation to get a callback of the result. Receives
     *                          the orderReferenceId on success, otherwise a {@link PWAException}
     */
    public static void createOrderReference(final CreateOrderReferenceRequest request,
            final Context context, final PaymentResponseListener<String, PWAException>
            responseListener) {
        // The defaults are checked first, so a missing setRegion or setLedgerCurrency fails here
        // even when the request carries its own region and currency.
        checkRequiredDefaults();
        Validator.checkArgument(request != null, "Request cannot be null");
        Validator.checkArgument(context != null, "context cannot be null");
        Validator.checkArgument(responseListener != null,
                PaymentResponseListener.class.getName() + " cannot be null");
        // With no network, the failure goes straight to the listener and no authorization is
        // attempted.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Only the initiate scope is requested. The anonymous Listener gets an AuthorizeResult
            // in a and an AuthError in b, and every branch below either starts the request task or
            // reports one PWAException to responseListener.
            AuthorizationManager.a(context, new Scope[] {PaymentScope.getInitiateScope()},
                    new Listener<AuthorizeResult, AuthError>() {
                        @Override
                        public void a(final AuthorizeResult result) {
                            String accessToken = null;
                            if (result != null) {
                                accessToken = result.a;
                            }
                            // A null result and a null or empty result.a are handled alike: no
                            // task starts and AuthorizationFailed is reported.
                            if (accessToken != null && !accessToken.isEmpty()) {
                                try {
                                    OrderReferenceOperation operationType =
                                            OrderReferenceOperation.CREATE_ORDER_REFERENCE;
                                    String sdkInfo = getSdkInfo();
                                    // Each per-request value overrides its default on its own. For
                                    // example, a request with region set and currency null uses
                                    // its own region with the ledgerCurrency default.
                                    Region reg = request.region != null ? request.region : region;
                                    Currency currency =
                                            request.currency != null ? request.currency
                                                    : ledgerCurrency;
                                    // Unlike getLocale, this falls back only to defaultLocale and
                                    // not to the device locale, so locale can be null here.
                                    Locale locale =
                                            request.locale != null ? request.locale
                                                    : defaultLocale;
                                    OrderReferenceRequest orderReferenceRequest =
                                            new OrderReferenceRequest(request.associateShippingAddress, sdkInfo,
                                                    accessToken, reg, currency, locale,
                                                    responseListener);
                                    orderReferenceRequest.context = context;
                                    ApiRequestTask asyncTask = new ApiRequestTask(context,
                                            orderReferenceRequest);
                                    asyncTask.execute();
                                } catch (final RuntimeException exception) {
                                    final PWAException pwaException = new PWAException(
                                            "SystemError",
                                            "Unexpected error occurred", exception);
                                    MetricsReporter.reportResult(pwaException, responseListener,
                                            context, "CREATE_ORDER_REFERENCE_EXTERNAL",
                                            region, null, null);
                                }
                            } else {
                                // The branch for a missing token reports AuthorizationFailed with
                                // no cause, unlike the AuthError path below.
                                PWAException pwaException = new PWAException("AuthorizationFailed",
                                        "Necessary scopes must be requested for createOrderReference.");
                                MetricsReporter.reportResult(pwaException, responseListener,
                                        context, "CREATE_ORDER_REFERENCE_EXTERNAL",
                                        region, null, null);
                            }
                        }

                        @Override
                        public void b(final AuthError error) {
                            // The AuthError is kept as the cause, so callers can inspect it
                            // through getCause.
                            PWAException pwaException = new PWAException("AuthorizationFailed",
                                    "Authorization error occurred",
                                    error);
                            MetricsReporter.reportResult(pwaException, responseListener, context,
                                    "CREATE_ORDER_REFERENCE_EXTERNAL", region, null,
                                    null);

                        }
                    }
            );
        } else {
            final PWAException pwaException = new PWAException("NetworkNotAvailable",
                    "Device network is not available. Turn on network connection");
            MetricsReporter.reportResult(pwaException, responseListener, context,
                    "CREATE_ORDER_REFERENCE_EXTERNAL", region, null, null);
        }
    }

    /**
     * Processes the payment for the given order reference.
     *
     * @param request contains all the params that should be passed as part of the request
     */
    public static void processPayment(final ProcessPaymentRequest request) {
        Validator.checkArgument(request != null, "processPaymentRequest cannot be null.");
        Validator.checkNonEmptyString(request.signature);
        if (NetworkUtils.isNetworkAvailable(request.d())) {
            // The defaults are checked only after the network check, so with no network the
            // request fails with NetworkNotAvailable even if setRegion was never called.
            checkRequiredDefaults();
            Validator.checkArgument(request.amazonOrderReferenceId != null
                            && !request.amazonOrderReferenceId.isEmpty(),
                    "AmazonOrderReferenceId cannot but null or empty.");
            Validator.checkArgument(request.orderTotal != null, "OrderTotal cannot but null.");
            Validator.checkArgument(request.signature != null && !request.signature.isEmpty(),
                    "Signature cannot be null or empty.");
            Validator.checkArgument(request.accessKey != null && !request.accessKey.isEmpty(),
                    "Access Key cannot be null or empty.");
            // getLocale never returns null, so toString is safe from a null dereference here.
            final String reqLocale = getLocale().toString();
            // The static region and ledgerCurrency are passed, since ProcessPaymentRequest offers
            // no region or currency override in this method.
            ProcessPaymentCall processPaymentCall = new ProcessPaymentCall(request, region,
                    ledgerCurrency, reqLocale);
            ApiRequestTask asyncTask = new ApiRequestTask(request.d(), processPaymentCall);
            asyncTask.execute();
        } else {
            failWithNetworkError(request);
        }
    }


    /**
     * Every operation runs this before reading region or ledgerCurrency; both must be non-null.
     */
    private static void checkRequiredDefaults() {
        Validator.checkArgument(region != null,
                "Default region is not set. The call setRegion needs to be made first");
        Validator.checkArgument(ledgerCurrency != null,
                "Default ledger currency is not set. The call setLedgerCurrency needs to be made "
                        + "first");
    }

    /**
     * Errors go through the InteractiveRequest's b method instead of a listener; processPayment
     * and changeOrderDetails both report this way.
     */
    private static void failWithNetworkError(InteractiveRequest request) {
        final PWAException pwaException =
                new PWAException("NetworkNotAvailable",
                        "Device network is not available. Turn on network connection");
        request.b(pwaException);
    }

    /**
     * This method is used to change the shipping address associated with
     * an Amazon Pay order.
     *
     * @param request containing all the parameters to be used to navigate through the process to
     *                change shipping address
     */
    public static void changeShippingAddress(final ChangeOrderDetailsRequest request) {
        // The path segment and event name are the only differences between this and
        // changePaymentMethod; the event name tags the workflow request and any reported error.
        changeOrderDetails("checkout/addressBook", request,
                "CHANGE_SHIPPING_ADDRESS_EXTERNAL");
    }


    /**
     * This method can be used to change the payment method associated with an Amazon Pay order.
     *
     * @param request containing all the parameters to be used to navigate through the process to
     *                change payment method
     */
    public static void changePaymentMethod(final ChangeOrderDetailsRequest request) {
        // Same flow as changeShippingAddress, with the wallet path and its own event name.
        changeOrderDetails("checkout/wallet", request,
                "CHANGE_PAYMENT_METHOD_EXTERNAL");

    }

    /**
     * Starts the workflow which displays the screen for changing payment/shipping address
     * details.
     *
     * @param endpoint Endpoint to be used for this operation
     * @param request Request parameters to be passed to the workflow
     * @param eventName Name of the event
     */
    private static void changeOrderDetails(final String endpoint,
            final ChangeOrderDetailsRequest request, final String eventName) {
        // The request and its order reference id are checked before the workflow request is
        // created, because create reads them.
        Validator.checkArgument(request != null, "ChangeOrderDetailsRequest cannot be null or "
                + "empty");
        Validator.checkArgument(request.amazonOrderReferenceId != null
                        && !request.amazonOrderReferenceId.isEmpty(),
                "AmazonOrderReferenceId cannot be null or empty");
        ChangeOrderDetailsInteractiveRequest workflowRequest =
                ChangeOrderDetailsInteractiveRequest.create(request, eventName);
        Validator.checkArgument(true, "ChangeOrderDetailsWorkflowRequest "
                + "cannot be null or empty");

        // As in processPayment, the network is checked before the defaults, so an offline call
        // never reaches checkRequiredDefaults.
        if (NetworkUtils.isNetworkAvailable(workflowRequest.d())) {
            checkRequiredDefaults();
            try {
                // The ledger key combines region and currency and is sent as the paymentRegion
                // query value.
                final String ledgerKey = LedgerKeys.buildLedgerKey(
                        region, ledgerCurrency);
                String locale = getLocale().toString();

                final HashMap<String, String> pathQueryParams = new HashMap<String, String>();
                pathQueryParams.put("paymentRegion", ledgerKey);
                pathQueryParams.put("amazonOrderReferenceId", request.amazonOrderReferenceId);
                pathQueryParams.put("locale", locale);

                // The regional endpoint, the three parameters and the path segment (addressBook or
                // wallet) together make the page URL that the workflow opens.
                final String changeOrderDetailsUrl = UrlBuilder.buildUrl(
                            EndpointUrls.getEndpoint(region), pathQueryParams, endpoint);
                final Bundle workflowOptions = new Bundle();
                workflowOptions.putInt(WorkflowConstants.OPTION.MINIMUM_TOKEN_LIFETIME.val, 300);
                AmazonWorkflow.a(workflowRequest, changeOrderDetailsUrl,
                        WorkflowTokens.getWorkflowToken(region), workflowOptions);
            } catch (PWAUnrecoverableException e) {
                PWAException pwaException = new PWAException("SystemError",
                        "Unexpected error occurred", e);
                MetricsReporter.reportInteractiveError(pwaException, workflowRequest,
                        workflowRequest.d(), workflowRequest.eventName, region,
                        request.amazonOrderReferenceId);
            }
        } else {
            failWithNetworkError(workflowRequest);
        }
    }


    /**
     * Returns the default locale if one is set, else the device's default locale.
     */
    private static Locale getLocale() {
        // The result is never null: defaultLocale wins when set, otherwise the device's default
        // locale is used.
        Locale reqLocale = null;
        if (defaultLocale != null) {
            reqLocale = defaultLocale;
        } else {
            reqLocale = Locale.getDefault();
        }
        return reqLocale;
    }
}
