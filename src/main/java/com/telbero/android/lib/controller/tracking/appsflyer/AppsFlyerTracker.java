/*
 * Sends the app's tracking events to the AppsFlyer SDK through one shared tracker object.
 * getInstance builds that object once. Its constructor reads the per-event flags through the base
 * class, fixes the net or gross price choice and starts SDK tracking for the application; any
 * later call gets null. Each log method that does work builds a fresh HashMap of "af_" parameters,
 * sends it with trackEvent against the application context, then writes a verbose log line. Events
 * that carry prices read the shared useNetPrices flag to pick net or gross amounts. start, the
 * session, user and custom-value setters and all four intro-slider calls do nothing.
 */
package com.telbero.android.lib.controller.tracking.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.appsflyer.AppsFlyerLib;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.tracking2.TrackingUtil;
import com.telbero.android.lib.controller.c.a.CouponItem;
import com.telbero.android.lib.controller.c.a.ProductItem;
import com.telbero.android.lib.controller.tracking.AbstractTracker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class takes care of the app flyer event tracking.<br>
 * All calls should delegate to this class.<br>
 * There is one static method that ensures that the instance is created and correctly initialized.<br>
 * The event method implementations will apply specific logic to process the data and route it to app flyer.
 */
public class AppsFlyerTracker extends AbstractTracker {
    /**
     * Simple class name, used as the tag for the verbose lines of every event method; the warning
     * in getInstance uses its own fixed tag instead.
     */
    private String logTag = this.getClass().getSimpleName();

    private String devKey;
    /**
     * The one tracker object, assigned under the class lock the first time getInstance finds it
     * null.
     */
    private static AppsFlyerTracker instance;
    /**
     * SDK handle taken once in the constructor and used by every event method for trackEvent.
     */
    private AppsFlyerLib appsFlyer;

    /**
     * Private, so objects are only made through getInstance.
     */
    private AppsFlyerTracker(final String trackerName, final String devKey, final Boolean useNetPrices, Map<String, Object> config) {
        super(trackerName, config);
        // A null flag counts as false, so this tracker reports gross prices unless net prices are
        // asked for explicitly.
        this.useNetPrices = ((useNetPrices != null) && useNetPrices);
        this.devKey = devKey;
        this.appsFlyer = AppsFlyerLib.getInstance();

        // start tracking for the application
        Application application = SGAbstractApplication.getApplication();
        // SDK tracking begins as soon as the first object is built, which is why start() has
        // nothing to do.
        appsFlyer.startTracking(application, devKey);
    }

    /**
     * One of the ways to write a thread-safe singleton.
     *
     * @return The new AppsFlyerTracker instance, or null if a tracker was already initialized.
     */
    public static AppsFlyerTracker getInstance(String trackerName, String devKey, final Boolean useNetPrices, Map<String, Object> config) {
        // The first check skips the lock once an object exists; the second check inside the lock
        // stops two threads that both saw null from each building an object.
        if (instance == null) {
            synchronized (AppsFlyerTracker.class) {
                if (instance == null) {
                    instance = new AppsFlyerTracker(trackerName, devKey, useNetPrices, config);
                }
            }
        } else {
            // A second call with a tracker already built only logs a warning; its name, key and
            // config are ignored.
            Logger.warning("SGTrackingServiceAppsFlyer", "Tracker is initialized already. No new tracker will be initialized for identifier -> " + trackerName, true);
            // Callers must treat null as "already initialized", not as a failure to build, and
            // keep the reference they got from the first call.
            return null;
        }
        return instance;
    }

    /**
     * Nothing to do, because tracking already started in the constructor.
     */
    @Override
    public final void start() {

    }

    /**
     * Not sent to AppsFlyer.
     */
    @Override
    public final void logIntroSliderNext(int flag, boolean value) {

    }

    @Override
    public final void logLike(String contentType, String contentId, String name, String network, Map<String, Object> extras) {
        // The network goes under the key held in AppsFlyerConstants.CONTENT_ID_KEY, while id and
        // name are combined by TrackingUtil.joinPath into the description.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("af_content_type", contentType);
        params.put("af_description", TrackingUtil.joinPath(contentId, name));
        params.put(AppsFlyerConstants.CONTENT_ID_KEY, network);

        appsFlyer.trackEvent(SGAbstractApplication.getContext(), AppsFlyerConstants.LIKE_EVENT, params);
        Logger.verbose(logTag, AppsFlyerConstants.LIKE_EVENT + " type: " + contentType + " id: " + contentId, true);
    }

    @Override
    public final void logAddPaymentInfo(Boolean success, String name, Map<String, Object> extras) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("af_success", success);

        // Only the success flag is sent, and it may be null; the name goes into neither the event
        // nor the log.
        appsFlyer.trackEvent(SGAbstractApplication.getContext(), "af_add_payment_info", params);
        Logger.verbose(logTag, "af_add_payment_info" + " success: " + success, true);
    }

    @Override
    public final void logInitiateCheckout(Double priceForNetTracker, Double priceForGrossTracker, String contentType, String contentId, Double numItems, Boolean paymentInfoAvailable, String currency) {
        // The chosen price is unboxed, so the Double picked by useNetPrices must not be null, or a
        // NullPointerException is thrown; the other one may be null. Example: with gross prices,
        // priceGross 19.99 gives af_price 19.99.
        double value = useNetPrices ? priceForNetTracker.doubleValue() : priceForGrossTracker.doubleValue();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("af_price", value);
        if (contentType != null) {
            params.put("af_content_type", contentType);
        }
        if (contentId != null) {
            params.put("af_content_id", contentId);
        }

        // Quantity is cut to an int, so 2.7 items are sent as af_quantity 2.
        if (numItems != null) {
            params.put("af_quantity", numItems.intValue());
        }
        if (paymentInfoAvailable != null) {
            params.put("af_payment_info_available", paymentInfoAvailable);
        }
        if (currency != null) {
            params.put("af_currency", currency);
        }

        appsFlyer.trackEvent(SGAbstractApplication.getContext(), "af_initiated_checkout", params);
        Logger.verbose(logTag, "af_initiated_checkout" + " contentType: " + contentType + " contentId: " + contentId, true);

    }

    @Override
    public final void logAddToCart(List<ProductItem> products, Map<String, Object> extras) {
        // One af_add_to_cart event per product: an empty list sends nothing, and a null list
        // throws on the loop.
        for (ProductItem product : products) {
            double value = useNetPrices ? product.priceNet : product.priceGross;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("af_price", value);
            params.put("af_currency", product.currency);
            params.put("af_content_type", product.type);
            params.put("af_content_id", TrackingUtil.joinPath(product.id, product.name));
            // Quantity is optional; price, currency, type and the joined id are put even when
            // their values are null.
            if (product.quantity != null) {
                params.put("af_quantity", product.quantity);
            }

            appsFlyer.trackEvent(SGAbstractApplication.getContext(), "af_add_to_cart", params);
            Logger.verbose(logTag, "af_add_to_cart price: " + value + " contentType: " + product.type + " contentId: " + TrackingUtil.joinPath(product.id, product.name), true);
        }

    }

    @Override
    public final void logLogin(String loginType, Map<String, Object> extras) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("af_content_type", loginType);

        appsFlyer.trackEvent(SGAbstractApplication.getContext(), "af_login", params);
        Logger.verbose(logTag, "af_login", true);
    }

    @Override
    public final void logOpenedFromPushNotification(Map<String, Object> extras) {
        Map<String, Object> params = new HashMap<String, Object>();

        appsFlyer.trackEvent(SGAbstractApplication.getContext(), "af_opened_from_push_notification", params);
        Logger.verbose(logTag, "af_opened_from_push_notification", true);
    }

    @Override
    public final void logAddToWishlist(List<ProductItem> products, Map<String, Object> extras) {
        // One af_add_to_wishlist event per product, with the same price choice as add-to-cart but
        // no quantity.
        for (ProductItem product : products) {
            double value = useNetPrices ? product.priceNet : product.priceGross;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("af_price", value);
            params.put("af_currency", product.currency);
            params.put("af_content_type", product.type);
            params.put("af_content_id", TrackingUtil.joinPath(product.id, product.name));

            appsFlyer.trackEvent(SGAbstractApplication.getContext(), "af_add_to_wishlist", params);
            Logger.verbose(logTag, "af_add_to_wishlist price: " + value + " contentType: " + product.type + " contentId: " + TrackingUtil.joinPath(product.id, product.name), true);
        }
    }

    /**
     * Not sent to AppsFlyer.
     */
    @Override
    public final void logIntroSliderShow(int flag, boolean enabled) {

    }

    @Override
    public final void logPurchase(String orderId, String affiliation, Double revenueGross, Double revenueNet, Double tax, Double shippingGross, Double shippingNet, String currency, String contentType, List<CouponItem> coupons, List<ProductItem> products, Map<String, Object> extras) {
        Map<String, Object> params = new HashMap<String, Object>();

        // The order id becomes the content id of the purchase event.
        params.put("af_content_id", orderId);
        params.put("af_currency", currency);
        if (contentType != null) {
            params.put("af_content_type", contentType);
        }
        // af_quantity is the number of product entries, not the sum of their quantities; two lines
        // of three items each give 2. A null list throws here.
        params.put("af_quantity", products.size());

        // Like checkout, the selected revenue is unboxed and must not be null; with net prices,
        // revenueNet 50.0 gives af_revenue 50.0.
        double value = useNetPrices ? revenueNet.doubleValue() : revenueGross.doubleValue();
        params.put("af_revenue", value);

        appsFlyer.trackEvent(SGAbstractApplication.getContext(), "af_purchase", params);
        Logger.verbose(logTag, "logPurchase" + " value: " + value + " type: " + contentType, true);
    }

    @Override
    public final void logCompletedRegistration(String typeName, Map<String, Object> extras) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The type name is sent as the registration method, even when it is null.
        params.put("af_registration_method", typeName);

        appsFlyer.trackEvent(SGAbstractApplication.getContext(), "af_complete_registration", params);
        Logger.verbose(logTag, "af_complete_registration" + " registrationMethod: " + typeName, true);
    }

    @Override
    public final void logContentView(final String pageType, final String contentType, final String contentId, final String name, final Map<String, Object> extras) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("af_content_type", contentType);
        // Content id and name are merged by TrackingUtil.joinPath into the single af_content_id
        // value.
        params.put("af_content_id", TrackingUtil.joinPath(contentId, name));

        appsFlyer.trackEvent(SGAbstractApplication.getContext(), "af_content_view", params);
        Logger.verbose(logTag, "af_content_view" + " contentType: " + contentType + " contentId: " + TrackingUtil.joinPath(contentId, name), true);
    }

    @Override
    public final void logSearch(String query, Boolean success, String searchType, Map<String, Object> extras) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Each search field is added only when it is given, so a call with all three null still
        // sends af_search with an empty map.
        if (query != null) {
            params.put("af_search_string", query);
        }
        if (success != null) {
            params.put("af_success", success);
        }
        if (searchType != null) {
            params.put("af_content_type", searchType);
        }

        appsFlyer.trackEvent(SGAbstractApplication.getContext(), "af_search", params);
        Logger.verbose(logTag, "af_search" + " contentType: " + searchType + " query: " + query, true);
    }

    @Override
    public final void logShare(String contentType, String contentId, String name, String network, Map<String, Object> extras) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Same layout as logLike and logInvite: network under CONTENT_ID_KEY, joined id and name
        // as description.
        params.put("af_content_type", contentType);
        params.put("af_description", TrackingUtil.joinPath(contentId, name));
        params.put(AppsFlyerConstants.CONTENT_ID_KEY, network);

        appsFlyer.trackEvent(SGAbstractApplication.getContext(), "af_share", params);
        Logger.verbose(logTag, "af_share" + " type: " + contentType + " id: " + contentId, true);
    }

    @Override
    public final void logInvite(String contentType, String contentId, String name, String network, Map<String, Object> extras) {
        Map<String, Object> params = new HashMap<String, Object>();

        // Same layout as logShare, sent under the event name af_invite.
        params.put("af_content_type", contentType);
        params.put("af_description", TrackingUtil.joinPath(contentId, name));
        params.put(AppsFlyerConstants.CONTENT_ID_KEY, network);

        appsFlyer.trackEvent(SGAbstractApplication.getContext(), "af_invite", params);
        Logger.verbose(logTag, "af_invite" + " type: " + contentType + " id: " + contentId, true);
    }

    @Override
    public final void logTimedEvent(String category, String action, String label, Long interval, Map<String, Object> extras) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Category, action and label are joined in two steps: first category with action, then
        // that result with the label.
        params.put(AppsFlyerConstants.DESCRIPTION_KEY, TrackingUtil.joinPath(TrackingUtil.joinPath(category, action), label));
        // The interval is put as a Long and may be null.
        params.put(AppsFlyerConstants.INTERVAL_KEY, interval);

        appsFlyer.trackEvent(SGAbstractApplication.getContext(), AppsFlyerConstants.TIMED_EVENT, params);
        Logger.verbose(logTag, AppsFlyerConstants.TIMED_EVENT + " category-action: " + category + "-" + action + " interval: " + interval, true);
    }

    @Override
    public final void logCustomEvent(String shortName, String category, String action, String name, Map<String, Object> extras) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Category and action are joined into the content type, and the name is sent as the
        // content id.
        params.put("af_content_type", TrackingUtil.joinPath(category, action));
        params.put("af_content_id", name);

        // The caller's shortName is the AppsFlyer event name itself, so it must be a name the SDK
        // accepts.
        appsFlyer.trackEvent(SGAbstractApplication.getContext(), shortName, params);
        Logger.verbose(logTag, "Log custom event. eventName: " + shortName);
    }

    /**
     * User id, age and gender are not sent to AppsFlyer.
     */
    @Override
    public final void setUserId(String userId, Double age, String gender) {

    }

    /**
     * Custom dimensions and metrics are not sent to AppsFlyer.
     */
    @Override
    public final void setCustomValues(List<Map<String, Object>> customDimensions, List<Map<String, Object>> customMetrics) {

    }

    @Override
    public final void setCampaignWithUrl(String url) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The url is sent unparsed under URL_KEY; no utm values are pulled out here.
        params.put(AppsFlyerConstants.URL_KEY, url);

        appsFlyer.trackEvent(SGAbstractApplication.getContext(), AppsFlyerConstants.CAMPAIGN_EVENT, params);
        Logger.verbose(logTag, AppsFlyerConstants.CAMPAIGN_EVENT + " url: " + url, true);
    }

    /**
     * Not tracked by AppsFlyer.
     *
     * @param name String - name of the session
     */
    @Override
    public final void setSessionStart(final String name) {
        // no-op
    }

    /**
     * Not tracked by AppsFlyer.
     *
     * @param trackingFlag  int - number of the slide
     * @param trackingValue boolean
     */
    @Override
    public final void logIntroSliderSkip(final int trackingFlag, final boolean trackingValue) {
        // no-op
    }

    /**
     * Not sent to AppsFlyer.
     */
    @Override
    public final void logIntroSliderPrevious(int flag, boolean enabled) {

    }

}
