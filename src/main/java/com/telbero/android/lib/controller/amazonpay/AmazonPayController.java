/*
 * Connects the login result to Amazon Pay and reports each step to the web layer as named events.
 * After a successful login it keeps the access token and creates an order reference from the
 * region, currency and locale fields. The caller must set those fields before login. Three
 * listeners map success or failure of order creation, order-detail changes and payment processing
 * to amazonPayDidStart, amazonPayDidUpdate and amazonPayDidProcessPayment. Successes carry the
 * order reference id and stored token; failures carry an error code and message. Every outcome
 * goes through broadcastEvent, which builds the JSON parameters, logs and dispatches.
 */
package com.telbero.android.lib.controller.amazonpay;

import android.content.Context;

import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.amazon.payments.mobile.Validator;
import com.amazon.payments.mobile.api.AmazonPay;
import com.amazon.payments.mobile.api.ChangeOrderDetailsResponse;
import com.amazon.payments.mobile.api.PWAException;
import com.amazon.payments.mobile.api.ProcessPaymentResponse;
import com.amazon.payments.mobile.api.listener.ChangeOrderDetailsListener;
import com.amazon.payments.mobile.api.listener.PaymentResponseListener;
import com.amazon.payments.mobile.api.listener.ProcessPaymentListener;
import com.amazon.payments.mobile.api.request.CreateOrderReferenceRequest;
import com.amazon.payments.mobile.api.request.Price;
import com.amazon.payments.mobile.api.request.ProcessPaymentRequest;
import com.amazon.payments.mobile.api.request.Region;
import com.telbero.android.lib.controller.auth.AmazonLoginListener;
import com.telbero.android.lib.controller.auth.amazon.AmazonIdentityProvider;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;

import java.util.Currency;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

final public class AmazonPayController implements AmazonLoginListener {
    public final AmazonAuthController authController;
    public final AmazonIdentityProvider bridge;
    public final String tag = getClass().getSimpleName();
    public String accessToken;
    public Region region;
    public Currency currency;
    public Locale locale;
    private final Context context;
    private final EventBroadcaster eventDispatcher;
    /**
     * On success the response string becomes the order reference id, paired with the token stored
     * in onLoggedIn; on failure the id and token slots are null and the exception's code and
     * message fill the error slots.
     */
    private final PaymentResponseListener<String, PWAException> createOrderListener =
            new PaymentResponseListener<String, PWAException>() {
        @Override
        public void a(String response) {
            Logger.debug(tag, "create order reference successful.", true);

            broadcastEvent("amazonPayDidStart", response, accessToken, null, null, null);
        }

        @Override
        public void b(PWAException response) {
            Logger.info(tag, "error occurred on create order reference.", true);

            broadcastEvent("amazonPayDidStart", null, null, null, response.errorCode, response.getMessage());
        }
    };

    /**
     * b forwards to a(PWAException), so both error callbacks send the same amazonPayDidUpdate
     * error event.
     */
    public final ChangeOrderDetailsListener changeOrderListener = new ChangeOrderDetailsListener() {
        @Override
        public void b(PWAException response) {
            a(response);
        }

        @Override
        public void a(ChangeOrderDetailsResponse response) {
            String orderReferenceId = response.amazonOrderReferenceId;

            // Update the UI with this status and order reference ID.
            broadcastEvent("amazonPayDidUpdate", orderReferenceId, accessToken, null, null, null);
        }

        @Override
        public void a(PWAException error) {
            Logger.info(tag, "error occurred on amazonPayUpdate." + error.errorCode, true);

            broadcastEvent("amazonPayDidUpdate", null, null, null, error.errorCode, error.getMessage());
        }
    };

    /**
     * Follows the same pattern as changeOrderListener: b forwards errors to a, and success reports
     * the order reference id with the stored token.
     */
    public final ProcessPaymentListener processPaymentListener = new ProcessPaymentListener() {
        @Override
        public void b(PWAException response) {
            a(response);
        }

        @Override
        public void a(ProcessPaymentResponse response) {
            String orderReferenceId = response.amazonOrderReferenceId;

            // Update the UI with this status and order reference ID.
            broadcastEvent("amazonPayDidProcessPayment", orderReferenceId, accessToken, null, null,
                           null);
        }

        @Override
        public void a(PWAException error) {
            Logger.info(tag, "error occurred on amazonPayProcessPayment." + error.errorCode, true);

            broadcastEvent("amazonPayDidProcessPayment", null, null, null, error.errorCode,
                           error.getMessage());
        }
    };

    public AmazonPayController(Context context,
                               AmazonAuthController authController,
                               AmazonIdentityProvider bridge,
                               EventBroadcaster eventDispatcher
    ) {
        this.context = context;
        this.authController = authController;
        this.bridge = bridge;
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public void onLoggedIn(String accessToken) {
        // Login was successful, create an order reference.
        Logger.debug(tag, "login was successful.", true);

        // Stored before the request starts because the create, change and process listeners all
        // read this field when they broadcast success.
        this.accessToken = accessToken;
        Logger.debug(tag, "create order reference...", true);
        CreateOrderReferenceRequest request = new CreateOrderReferenceRequest();
        // Copied as they stand, so they are null unless set before login.
        request.region = region;
        request.currency = currency;
        request.locale = locale;

        AmazonPay.createOrderReference(request, context, createOrderListener);
    }

    @Override
    public void onLoginFailed(String message) {
        // Login failed, update the UI with the error message.
        Logger.debug(tag, "error occurred on login.", true);

        // Because the error code is non-null, broadcastEvent logs this at error level.
        broadcastEvent("amazonPayDidStart", null, null, null, "SGAuthorizationError", message);
    }

    @Override
    public void onLoginCancelled(String message) {
        // User cancelled the login flow, update the UI.
        Logger.debug(tag, "login cancelled.", true);

        // Update the UI with this status.
        broadcastEvent("amazonPayDidStart", null, null, null, "SGUserDidCancel", message);
    }

    /**
     * Builds and returns a ProcessPaymentRequest object.
     */
    public ProcessPaymentRequest createProcessPaymentRequest(String amazonOrderReferenceId,
                                                             String currencyCode,
                                                             Double amount,
                                                             String paymentAction,
                                                             Map<String, Object> optionalsSellerOrderAttributes,
                                                             Map<String, Object> optionalsAuthorizeAttributes,
                                                             Map<String, Object> optionalsProviderAttributes) throws AmazonPayException {
        // Parse the price information:
        Currency currency = SGAmazonPayUtil.parseCurrency(currencyCode);
        // This Price is reused below for the authorize attributes, so the payment total and the
        // authorization amount are the same object.
        Price totalPrice = SGAmazonPayUtil.buildPrice(amount, currency);

        // Parse the MWSAccessKeyID:
        String mwsAccessKeyID = SGAmazonPayUtil.getMwsAccessKeyId();

        // Initialize the request object with the essential parameters
        RequestContext requestContext = authController.requestContext;
        // Built with the auth controller's request context, the one AmazonAuthListener instances
        // are registered on and the timer cancels through.
        ProcessPaymentRequest ppr = new ProcessPaymentRequest(requestContext,
                                                              amazonOrderReferenceId,
                                                              totalPrice,
                                                              mwsAccessKeyID);
        // set the payment action
        Validator.checkNonEmptyString(paymentAction);
        // Assigned only after the non-empty check above.
        ppr.paymentAction = paymentAction;

        // Build the SellerOrderAttributes if the optionals are not null:
        ppr.sellerOrderAttributes = SGAmazonPayUtil.buildSellerOrderAttributes(optionalsSellerOrderAttributes);

        // Build the AuthorzeAttributes if the optionals are not null:
        ppr.authorizeAttributes = SGAmazonPayUtil.buildAuthorizeAttributes(totalPrice,
                                                        optionalsAuthorizeAttributes);

        // Build the ProviderAttribute if the optionals are not null:
        ppr.providerAttributes = SGAmazonPayUtil.buildProviderAttributes(optionalsProviderAttributes);
        return ppr;
    }

    public void broadcastEvent(String name, String amazonOrderReferenceId, String accessToken,
                               String stringToSign, String errorCode, String errorDescription) {
        // The five values are passed in a fixed order whether or not they are null; event names
        // and callers depend on that order.
        JSONArray eventParams = SGAmazonPayUtil.buildEventParams(amazonOrderReferenceId, accessToken,
                                                                 stringToSign, errorCode, errorDescription);
        String logMessage = "Braodcasting event: " + name + " with params: " + eventParams;

        // The log level depends only on errorCode. For example, onLoginCancelled passes
        // "SGUserDidCancel", so a user cancellation is logged as an error.
        if (errorCode == null) {
            Logger.debug(tag, logMessage);
        } else {
            Logger.error(tag, logMessage);
        }

        // Dispatched after logging, the same way on success and failure.
        eventDispatcher.broadcast(name, eventParams);
    }
}
