/*
 * Forwards the app's generic tracking calls to the Facebook AppEventsLogger as named app events,
 * building a Bundle of fb_ parameters for each call. A single instance is created through
 * getInstance. Its constructor initializes the SDK if needed, activates the app and logs an
 * activation event, and every event method then uses the shared appEventsLogger. The useNetPrices
 * flag is fixed at construction and chooses net or gross amounts for cart, wishlist, checkout and
 * purchase values. Purchases are deduplicated by transaction id in a list that lives as long as
 * the instance, and resetInstance lets the next getInstance build a fresh tracker.
 */
package com.telbero.android.lib.controller.tracking.facebook;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.telbero.android.app.AppServices;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.tracking2.TrackingUtil;
import com.telbero.android.lib.controller.c.a.CouponItem;
import com.telbero.android.lib.controller.c.a.ProductItem;
import com.telbero.android.lib.controller.tracking.AbstractTracker;
import com.telbero.android.lib.util.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;

public class FacebookTracker extends AbstractTracker {

    /**
     * The shared tracker. It is assigned only inside getInstance under the class lock and is
     * cleared by resetInstance.
     */
    private static FacebookTracker instance = null;

    /**
     * Created once in the constructor from the application context and used by every event method
     * below.
     */
    private AppEventsLogger appEventsLogger;

    /**
     * Variable for keeping track if a purchase is already logged.
     */
    private List<String> loggedPurchaseIds = null;

    /**
     * Tag for the verbose and warning output of the instance methods. getInstance logs under a
     * fixed tag instead, since it runs before any instance exists.
     */
    private String logTag = getClass().getSimpleName();

    /**
     * Private, so construction goes through getInstance. A null useNetPrices behaves as false,
     * which means gross prices are used.
     */
    private FacebookTracker(String trackingId, Boolean useNetPrices, Map<String, Object> trackingParameters) {
        super(trackingId, trackingParameters);

        String errMsg;
        // The SDK must be initialized before AppEventsLogger is used below. Initializing here
        // covers the case where nothing else did it first, and the warning records that it
        // happened.
        if (!FacebookSdk.isInitialized()) {

            FacebookSdk.sdkInitialize(SGAbstractApplication.getContext());
            errMsg = "Initializing FacebookSdk.";
            Logger.warning(logTag, errMsg, true);
        }

        this.useNetPrices = useNetPrices != null && useNetPrices;
        // The list is created per instance, so after resetInstance the ids of earlier purchases
        // are no longer known to the new tracker.
        this.loggedPurchaseIds = new ArrayList<String>();

        // The app is activated and the logger is created before the explicit
        // fb_mobile_activate_app event, which is sent with no parameters.
        AppEventsLogger.activateApp(SGAbstractApplication.getApplication());
        appEventsLogger = AppEventsLogger.newLogger(SGAbstractApplication.getContext());

        // app activation event
        appEventsLogger.logEvent("fb_mobile_activate_app", null);

    }

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists, and
     * the inner test stops two racing threads from both constructing. Calls that find the instance
     * unset return it. Once it is set, a call logs a warning naming the trackingId and returns
     * null, so callers must keep the first result; the arguments of later calls are ignored.
     */
    public static FacebookTracker getInstance(String trackingId, Boolean useNetPrices, Map<String, Object> trackingParameters) {
        String errMsg;
        FacebookTracker ftracker = null;
        if (FacebookTracker.instance == null) {

            synchronized (FacebookTracker.class) {
                if (FacebookTracker.instance == null) {
                    FacebookTracker.instance = new FacebookTracker(trackingId, useNetPrices, trackingParameters);
                }
            }

            ftracker = FacebookTracker.instance;
        } else {
            errMsg = "Tracker is initialized already." +
                    " No new tracker will be initialized for identifier -> " + trackingId;

            Logger.warning("SGTrackingServiceFacebook", errMsg, true);
        }
        return ftracker;
    }

    /**
     * Clears only the static reference. The next getInstance then builds a new tracker with new
     * settings and an empty purchase list, and it logs another activation event.
     */
    public static void resetInstance() {
        instance = null;
    }

    @Override
    public final void start() {
        // Re-activates the app with the SDK each time tracking starts, without sending the
        // explicit activation event that the constructor logs.
        AppEventsLogger.activateApp(SGAbstractApplication.getApplication());
    }

    @Override
    public final void logAddPaymentInfo(Boolean success, String name, Map<String, Object> trackingParameters) {
        Bundle parameters = new Bundle();
        // The Boolean is unboxed and sent as the int 1 or 0.
        parameters.putInt("fb_success", success ? 1 : 0);
        appEventsLogger.logEvent("fb_mobile_add_payment_info", parameters);
        Logger.verbose(logTag, "fb_mobile_add_payment_info success: " + success, true);
    }

    @Override
    public final void logAddToCart(List<ProductItem> productItems, Map<String, Object> trackingParameters) {
        // One fb_mobile_add_to_cart event is logged per item, not per call, so an empty list logs
        // nothing.
        for (final ProductItem item : productItems) {
            String currencyCode = item.currency;
            String contentType = item.type;
            String contentId = item.id;
            Double quantity = item.quantity;

            Bundle parameters = new Bundle();
            parameters.putString("fb_currency", currencyCode);
            parameters.putString("fb_content_type", contentType);
            parameters.putString("fb_content_id", contentId);
            if (quantity != null) {
                parameters.putDouble("fb_num_items", quantity);
            }

            double productPrice = useNetPrices ? item.priceNet : item.priceGross;
            // The value sum is quantity times unit price. For example, 3 items at 4.50 log 13.5;
            // with no quantity, the unit price alone is the value.
            double price = quantity != null ? quantity * productPrice : productPrice;

            appEventsLogger.logEvent("fb_mobile_add_to_cart", price, parameters);
            Logger.verbose(logTag, "fb_mobile_add_to_cart price: " + price + " contentType: " + contentType +
                    " contentId: " + contentId, true);
        }
    }

    @Override
    public final void logAddToWishlist(List<ProductItem> productItems, Map<String, Object> trackingParameters) {
        // Unlike logAddToCart, the value here is the unit price alone, and no fb_num_items is
        // sent.
        for (final ProductItem item : productItems) {
            String currencyCode = item.currency;
            String contentType = item.type;
            String contentId = item.id;

            Bundle parameters = new Bundle();
            parameters.putString("fb_currency", currencyCode);
            parameters.putString("fb_content_type", contentType);
            parameters.putString("fb_content_id", contentId);

            double productPrice = useNetPrices ? item.priceNet : item.priceGross;
            appEventsLogger.logEvent("fb_mobile_add_to_wishlist", productPrice, parameters);
            Logger.verbose(logTag, "fb_mobile_add_to_wishlist price: " + productPrice + " contentType: " + contentType +
                    " contentId: " + contentId, true);
        }
    }

    @Override
    public final void logCompletedRegistration(String registrationMethod, Map<String, Object> trackingParameters) {
        Bundle parameters = new Bundle();
        parameters.putString("fb_registration_method", registrationMethod);
        appEventsLogger.logEvent("fb_mobile_complete_registration", parameters);
        Logger.verbose(logTag, "fb_mobile_complete_registration registrationMethod: " + registrationMethod, true);
    }

    @Override
    public final void logCustomEvent(String eventName, String category, String action, String name, Map<String, Object> trackingParameters) {
        Bundle parameters = new Bundle();
        // Category and action are joined into the content type. Of the event methods here, this is
        // the only one that forwards trackingParameters, which addCustomParams merges into the
        // bundle before the event is logged under the caller's own name.
        parameters.putString("fb_content_type", TrackingUtil.joinPath(category, action));
        parameters.putString("fb_content_id", name);
        appEventsLogger.logEvent(eventName, TrackingUtil.addCustomParams(parameters, trackingParameters));
        Logger.verbose(logTag, "eventName: " + eventName);
    }

    @Override
    public final void logInitiateCheckout(Double priceNet, Double priceGross, String contentType, String contentId,
                                          Double quantity, Boolean paymentInfoAvailable, String currencyCode) {
        // Each optional argument is put only when it is non-null.
        Bundle parameters = new Bundle();
        if (contentType != null) {
            parameters.putString("fb_content_type", contentType);
        }
        if (contentId != null) {
            parameters.putString("fb_content_id", contentId);
        }
        if (quantity != null) {
            // The quantity is truncated to an int here, so 2.7 becomes 2, while logAddToCart keeps
            // it as a double.
            parameters.putInt("fb_num_items", quantity.intValue());
        }
        if (paymentInfoAvailable != null) {
            parameters.putInt("fb_payment_info_available", paymentInfoAvailable ? 1 : 0);
        }
        if (currencyCode != null) {
            parameters.putString("fb_currency", currencyCode);
        }
        // The Double chosen by the flag is unboxed into the event's value sum.
        double price = useNetPrices ? priceNet : priceGross;

        appEventsLogger.logEvent("fb_mobile_initiated_checkout", price, parameters);
        Logger.verbose(logTag, "fb_mobile_initiated_checkout contentType: " + contentType +
                " contentId: " + contentId, true);
    }

    @Override
    public final void logInvite(String contentType, String contentId, String name, String network, Map<String, Object> trackingParameters) {
        // Content type, id and network are put as given, nulls included. The name argument is not
        // sent.
        Bundle parameters = new Bundle();
        parameters.putString("fb_content_type", contentType);
        parameters.putString("fb_content_id", contentId);
        parameters.putString("fb_network", network);

        appEventsLogger.logEvent("fb_mobile_invite", parameters);
        Logger.verbose(logTag, "fb_mobile_invite contentType: " + contentType +
                " contentId: " + contentId, true);
    }

    @Override
    public final void logLike(String contentType, String contentId, String name, String network, Map<String, Object> trackingParameters) {
        // The same parameters as invite and share, under the fb_mobile_like event name.
        Bundle parameters = new Bundle();
        parameters.putString("fb_content_type", contentType);
        parameters.putString("fb_content_id", contentId);
        parameters.putString("fb_network", network);

        appEventsLogger.logEvent("fb_mobile_like", parameters);
        Logger.verbose(logTag, "fb_mobile_like contentType: " + contentType +
                " contentId: " + contentId, true);
    }

    @Override
    public final void logLogin(String loginType, Map<String, Object> trackingParameters) {
        Bundle parameters = new Bundle();
        // The login type is sent as fb_content_type.
        parameters.putString("fb_content_type", loginType);
        appEventsLogger.logEvent("fb_mobile_login", parameters);
        Logger.verbose(logTag, "fb_mobile_login loginType: " + loginType, true);
    }

    @Override
    public final void logOpenedFromPushNotification(Map<String, Object> trackingParameters) {
        // Logged with no parameters.
        appEventsLogger.logEvent("fb_mobile_opened_push", null);
        Logger.verbose(logTag, "fb_mobile_opened_push", true);
    }

    @Override
    public final void logContentView(String pageType, String contentType, String contentId, String name, Map<String, Object> trackingParameters) {
        // pageType and name are not sent; only the content type and id reach the event.
        Bundle parameters = new Bundle();
        parameters.putString("fb_content_type", contentType);
        parameters.putString("fb_content_id", contentId);

        appEventsLogger.logEvent("fb_mobile_content_view", parameters);
        Logger.verbose(logTag, "fb_mobile_content_view contentType: " + contentType + " contentId: " + contentId, true);
    }

    @Override
    public final void setCampaignWithUrl(String url) {
        // The URL is sent as an fb_mobile_campaign event rather than kept as tracker state.
        Bundle parameters = new Bundle();
        parameters.putString("fb_url", url);

        appEventsLogger.logEvent("fb_mobile_campaign", parameters);
        Logger.verbose(logTag, "fb_mobile_campaign url: " + url, true);
    }

    @Override
    public final void logPurchase(String transactionId, String affiliation, Double revenueGross, Double revenueNet,
                                  Double tax, Double shippingGross, Double shippingNet,
                                  String currencyCode, String transactionDescription, List<CouponItem> coupons,
                                  List<ProductItem> cartItems, Map<String, Object> trackingParameters) {

        Boolean flagPurchase = false;

        // do not log purchase if it is already logged
        if (!loggedPurchaseIds.contains(transactionId)) {
            loggedPurchaseIds.add(transactionId);
            flagPurchase = true;
        }

        if (flagPurchase) {
            Double price = useNetPrices ? revenueNet : revenueGross;

            // new BigDecimal(double) keeps the exact binary value, and doubleValue returns the
            // same double, so the logged amount equals the chosen revenue. The verbose line prints
            // the full BigDecimal expansion.
            BigDecimal purchaseAmount = new BigDecimal(price);
            Currency sgCurrency = null;
            try {
                // Currency.getInstance needs an ISO 4217 code. A null code throws
                // NullPointerException and an unknown one throws IllegalArgumentException; both
                // leave sgCurrency null.
                sgCurrency = Currency.getInstance(currencyCode);
            } catch (NullPointerException | IllegalArgumentException e) {
                // handled by the null check below
            }
            Bundle parameters = new Bundle();
            parameters.putString("fb_content_id", transactionId);
            // This counts cart lines, not units: two lines with quantity 3 each give 2.
            parameters.putInt("fb_num_items", cartItems.size());
            // transaction description is handled as content_type e.g. product
            if (transactionDescription != null) {
                parameters.putString("fb_content_type", transactionDescription);
            }
            // Without a valid currency, no purchase event is sent and the message goes to the
            // SDK's developer-error log. The verbose line below is still written.
            if (sgCurrency == null) {
                com.facebook.internal.Logger.log(LoggingBehavior.DEVELOPER_ERRORS, "AppEvents", "currency cannot be null");
            } else {
                parameters.putString("fb_currency", sgCurrency.getCurrencyCode());
                appEventsLogger.logEvent("fb_mobile_purchase", purchaseAmount.doubleValue(), parameters);
                // flush right away unless only explicit flushing is allowed
                if (AppEventsLogger.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY) {
                    appEventsLogger.flush();
                }
            }
            Logger.verbose(logTag, "logPurchase value: " + purchaseAmount + " type: " + transactionDescription, true);
        } else {
            // A duplicate id sends no event and is reported with the shop number through the app's
            // error logger.
            String id = logTag + "- Purchase " + transactionId + " is logged already." + " For shop: " + AppConfig.shopNumber;
            AppServices.instance.errorLogger.logError(id);
        }
    }

    @Override
    public final void logSearch(String query, Boolean success, String searchType, Map<String, Object> trackingParameters) {
        // Only non-null arguments are put, and success is sent as 1 or 0.
        Bundle parameters = new Bundle();
        if (query != null) {
            parameters.putString("fb_search_string", query);
        }
        if (success != null) {
            parameters.putInt("fb_success", success ? 1 : 0);
        }
        if (searchType != null) {
            parameters.putString("fb_content_type", searchType);
        }
        appEventsLogger.logEvent("fb_mobile_search", parameters);
        Logger.verbose(logTag, "fb_mobile_search contentType: " + searchType + " query: " + query, true);
    }

    @Override
    public final void logShare(String contentType, String contentId, String name, String network, Map<String, Object> trackingParameters) {
        Bundle parameters = new Bundle();
        parameters.putString("fb_content_type", contentType);
        parameters.putString("fb_content_id", contentId);
        parameters.putString("fb_network", network);

        appEventsLogger.logEvent("fb_mobile_share", parameters);
        Logger.verbose(logTag, "fb_mobile_share contentType: " + contentType +
                " contentId: " + contentId, true);
    }

    @Override
    public final void logTimedEvent(String category, String action, String label, Long elapsedTime, Map<String, Object> trackingParameters) {
        Bundle parameters = new Bundle();
        // The timing id is built by joining category and action, then joining that result with
        // label.
        final String contentId = TrackingUtil.joinPath(TrackingUtil.joinPath(category, action), label);
        parameters.putString("fb_timing_event_id", contentId);
        parameters.putLong("fb_interval", elapsedTime);

        appEventsLogger.logEvent("fb_mobile_user_timing", parameters);
        Logger.verbose(logTag, "fb_mobile_user_timing category-action: " + category + "-" + action + " interval: " + elapsedTime, true);
    }

    @Override
    public final void setCustomValues(List<Map<String, Object>> customDimensions, List<Map<String, Object>> customMetrics) {

    }

    @Override
    public final void setSessionStart(String name) {

    }

    @Override
    public final void setUserId(String userId, Double age, String gender) {

        // The user id is set through the static AppEventsLogger method, not through
        // appEventsLogger.
        AppEventsLogger.setUserID(userId);

        Bundle parameters = new Bundle();
        // Age is truncated to an int and gender goes under the key $gender. Missing values are
        // left out, and the properties are updated with a null callback.
        if (age != null) {
            parameters.putInt("fb_age", age.intValue());
        }

        if (gender != null) {
            parameters.putString("$gender", gender);
        }

        AppEventsLogger.updateUserProperties(parameters, null);
    }

    @Override
    public final void logIntroSliderShow(int key, boolean value) {

    }

    @Override
    public final void logIntroSliderSkip(int key, boolean value) {

    }

    @Override
    public final void logIntroSliderNext(int key, boolean value) {

    }

    @Override
    public final void logIntroSliderPrevious(int key, boolean value) {

    }

}
