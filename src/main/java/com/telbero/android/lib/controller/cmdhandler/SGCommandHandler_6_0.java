/*
 * Adds version 6.0 JavaScript command handlers for analytics on top of SGCommandHandler_5_0.
 * Commands come in pairs. A _spec method returns a map from each parameter key to its expected
 * Class, or to a nested map for an object parameter. The handler of the same name reads those
 * values from params, checks the ones it needs, and forwards them to the inherited
 * trackingServiceManager. A missing required value is only logged as a warning, and no handler
 * here uses its webView argument.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.tracking2.TrackingDispatcher;
import com.telbero.android.lib.controller.tracking.appsflyer.AppsFlyerTracker;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.Map;

/**
 *   Handles the JS commands of version 6.0. Each command has a handler method and a
 *   "_spec" method that describes the command's parameters.
 */
public class SGCommandHandler_6_0 extends SGCommandHandler_5_0 {

    /**
     * Log tag for warnings about invalid commands. The AppsFlyer success and duplicate paths log
     * under the dispatcher's tag instead.
     */
    private static final String TAG = SGCommandHandler_6_0.class.getSimpleName();

    public Map<String, Object> analyticsAddAppsFlyer_spec(String commandName)
    {
        // Double-brace initialization builds a fresh anonymous HashMap subclass on every call. The
        // handler reads each key with a leading '+' under the name without the '+', and such a key
        // may be absent, in which case null is forwarded. trackerName and devKey have no prefix
        // and are the two values the handler requires.
        Map<String, Object> spec = new HashMap<String, Object>()
        {{
            put("trackerName", String.class);
            put("devKey", String.class);
            put("+useNetPrices", Boolean.class);
            // The value for a nested object parameter is itself a spec map, with each event flag
            // mapped to Boolean.class. The handler passes the whole received map on as
            // configureEvents.
            put("+configureEvents", new HashMap<String, Object>()
            {{
                put("+pageView", Boolean.class);
                put("+customEvent", Boolean.class);
                put("+timedEvent", Boolean.class);
                put("+addToCart", Boolean.class);
                put("+initiateCheckout", Boolean.class);
                put("+purchase", Boolean.class);
                put("+share", Boolean.class);
                put("+like", Boolean.class);
                put("+invite", Boolean.class);
                put("+search", Boolean.class);
                put("+campaign", Boolean.class);
                put("+addToWishlist", Boolean.class);
                put("+addedPaymentInfo", Boolean.class);
                put("+completedRegistration", Boolean.class);
                put("+login", Boolean.class);
                put("+openedFromPushNotification", Boolean.class);
            }});

        }};
        return spec;
    }

    /**
     * Initializes a new AppsFlyer tracker, unless one is already initialized.
     */
    public void analyticsAddAppsFlyer(String commandName, Map<String, Object> params, SGWebView webView)
    {
        // A missing key yields null, while a value of another type makes its cast throw
        // ClassCastException. The unchecked cast to Map<String, Object> does not check the map's
        // contents.
        String trackerName = (String)params.get("trackerName");
        String devKey = (String)params.get("devKey");
        Boolean useNetPrices = (Boolean)params.get("useNetPrices");
        Map<String, Object> configureEvents = (Map<String, Object>)params.get("configureEvents");

        // Only trackerName and devKey are required. A null useNetPrices or configureEvents is
        // passed to getInstance unchanged.
        if (trackerName != null && devKey != null) {
            TrackingDispatcher trackingServiceManager = this.trackingServiceManager;
            Logger.debug(trackingServiceManager.tag, "initialize appsflyer tracker.", true);
            // A null result is treated as meaning an AppsFlyer tracker already exists, as the
            // warning below says, so nothing new is registered.
            AppsFlyerTracker tracker = AppsFlyerTracker.getInstance(trackerName, devKey, useNetPrices, configureEvents);
            if (tracker != null) {
                // Registers the new tracker under the trackerName from the command.
                trackingServiceManager.registerTracker(trackerName, tracker);
            } else {
                Logger.warning(trackingServiceManager.tag,
                        "AppsFlyerTracker is initialized already. No new tracker will be initialized for identifier -> "
                        + trackerName, true);
            }
        } else {
            Logger.warning(TAG, "The command 'analyticsAddAppsFlyer' is not valid.", true);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object analyticsAddFacebook_spec(String commandName) {
        // Has the same parameter shape as the AppsFlyer spec minus devKey, so trackerName is the
        // only key without the '+' prefix.
        Map spec = new HashMap<String, Object> () {{
            put("trackerName", String.class);
            put("+useNetPrices", Boolean.class);
            put("+configureEvents", new HashMap<String, Object>() {{
                put("+pageView", Boolean.class);
                put("+customEvent", Boolean.class);
                put("+timedEvent", Boolean.class);
                put("+addToCart", Boolean.class);
                put("+initiateCheckout", Boolean.class);
                put("+purchase", Boolean.class);
                put("+share", Boolean.class);
                put("+like", Boolean.class);
                put("+invite", Boolean.class);
                put("+search", Boolean.class);
                put("+campaign", Boolean.class);
                put("+addToWishlist", Boolean.class);
                put("+addedPaymentInfo", Boolean.class);
                put("+completedRegistration", Boolean.class);
                put("+login", Boolean.class);
                put("+openedFromPushNotification", Boolean.class);
            }});
        }};
        return spec;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void analyticsAddFacebook(String commandName, Map<String, Object> params, SGWebView webView) {
        String trackerName= (String)params.get("trackerName");
        Boolean useNetPrices = (Boolean)params.get("useNetPrices");
        Map<String, Object> configureEvents = (Map<String, Object>)params.get("configureEvents");

        // Only trackerName is required. useNetPrices and configureEvents may be null and are
        // forwarded as they are to initFacebookTracker, which sets up the tracker inside the
        // dispatcher instead of returning it here.
        if (trackerName != null) {
            trackingServiceManager.initFacebookTracker(trackerName, useNetPrices, configureEvents);
        } else {
            Logger.warning(TAG, "The command 'analyticsAddFacebook' is not valid.", true);
        }
    }

    @Override
    public Object analyticsAddGoogle_spec(String commandName) {
        // Besides the shared keys, declares propertyId as a second unprefixed key and sampleRate
        // as a Double, unlike the Boolean flags around it.
        Map spec = new HashMap<String, Object>() {{
            put("propertyId", String.class);
            put("trackerName", String.class);
            put("+useNetPrices", Boolean.class);
            put("+sampleRate", Double.class);
            put("+anonymizeIp", Boolean.class);
            put("+dryRun", Boolean.class);
            put("+allowIDFACollection", Boolean.class);
            put("+configureEvents", new HashMap<String, Object>() {{
                put("+pageView", Boolean.class);
                put("+customEvent", Boolean.class);
                put("+timedEvent", Boolean.class);
                put("+addToCart", Boolean.class);
                put("+initiateCheckout", Boolean.class);
                put("+purchase", Boolean.class);
                put("+share", Boolean.class);
                put("+like", Boolean.class);
                put("+invite", Boolean.class);
                put("+search", Boolean.class);
                put("+campaign", Boolean.class);
                put("+addToWishlist", Boolean.class);
                put("+addedPaymentInfo", Boolean.class);
                put("+completedRegistration", Boolean.class);
                put("+login", Boolean.class);
                put("+openedFromPushNotification", Boolean.class);
            }});
        }};
        return spec;
    }

    /**
     * Does nothing in this handler version.
     */
    @Override
    public void analyticsAddGoogle(String commandName, Map<String, Object> params, SGWebView webView) {
    }

    @Override
    public Object analyticsConfigureTrackerEvents_spec(String commandName) {
        // Uses the same nested configureEvents shape as the tracker setup specs, with trackerName
        // choosing which tracker to reconfigure.
        Map spec = new HashMap<String, Object>() {{
            put("trackerName", String.class);
            put("+configureEvents", new HashMap<String, Object>() {{
                put("+pageView", Boolean.class);
                put("+customEvent", Boolean.class);
                put("+timedEvent", Boolean.class);
                put("+addToCart", Boolean.class);
                put("+initiateCheckout", Boolean.class);
                put("+purchase", Boolean.class);
                put("+share", Boolean.class);
                put("+like", Boolean.class);
                put("+invite", Boolean.class);
                put("+search", Boolean.class);
                put("+campaign", Boolean.class);
                put("+addToWishlist", Boolean.class);
                put("+addedPaymentInfo", Boolean.class);
                put("+completedRegistration", Boolean.class);
                put("+login", Boolean.class);
                put("+openedFromPushNotification", Boolean.class);
            }});
        }};
        return spec;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void analyticsConfigureTrackerEvents(String commandName, Map<String, Object> params, SGWebView webView) {
        String trackerName = (String)params.get("trackerName");
        Map<String, Object> configureEvents = (Map<String, Object>)params.get("configureEvents");

        // A null configureEvents passes this check and is forwarded to configureTracker as null.
        if (trackerName != null) {
            trackingServiceManager.configureTracker(trackerName, configureEvents);
        } else {
            Logger.warning(TAG, "The command 'analyticsConfigureTracker' is not valid.", true);
        }
    }

    /**
     * Declares only type. customParams and restrictions are read by analyticsLogLogin without
     * appearing in this spec.
     */
    public Object analyticsLogLogin_spec(String commandName) {
        return new HashMap<String, Object>() {{
            put("type", String.class);
        }};
    }

    /**
     * Passes the login type, the customParams and the restrictions to the tracking service manager.
     */
    public void analyticsLogLogin(String commandName, Map<String, Object> params, SGWebView webView) {
        // These are raw Map casts: a missing customParams or restrictions is forwarded as null,
        // and only type is checked.
        Map custom = (Map)params.get("customParams");
        Map restrictions = (Map)params.get("restrictions");
        String type = (String)params.get("type");

        if (type != null) {
            trackingServiceManager.trackLogin(type, custom, restrictions);
        } else {
            Logger.warning(TAG, "The command 'analyticsLogLogin' is not valid.", true);
        }
    }

    public Object analyticsLogOpenedFromPushNotification_spec(String commandName) {
        // An empty spec, so the command declares no parameters, although the handler still reads
        // customParams and restrictions from params.
        return new HashMap<String, Object>() {};
    }

    /**
     * Passes the customParams and the restrictions of an app start from a push notification
     * to the tracking service manager.
     */
    public void analyticsLogOpenedFromPushNotification(String commandName, Map<String, Object> params, SGWebView webView) {
        Map customParams= (Map)params.get("customParams");
        Map restrictions= (Map)params.get("restrictions");
        // No value is checked, so the call is forwarded even when params holds neither key.
        trackingServiceManager.trackOpenedFromPushNotification(customParams, restrictions);
    }
}
