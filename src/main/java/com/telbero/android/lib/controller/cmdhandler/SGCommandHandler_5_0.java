/*
 * Extends the version 4 command handler by overriding replacePage and adding a family of analytics
 * commands. Each command comes as a pair: a *_spec method returns a map of expected argument keys
 * and their types, and a handler of the same name takes the command name, the argument map and the
 * calling SGWebView. Most analytics handlers unpack the arguments and forward them to the
 * TrackingDispatcher in trackingServiceManager. The campaign, session, user-id and remove-tracker
 * commands work on the dispatcher's tracker map directly, buffering an event first and then
 * calling each tracker that passes TrackingUtil.filterTrackers. Only replacePage needs the
 * WebView, and trackingServiceManager must be assigned before any analytics command runs.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.app.AppServices;
import com.telbero.android.lib.controller.tracking2.TrackingConstants;
import com.telbero.android.lib.controller.tracking2.TrackingDispatcher;
import com.telbero.android.lib.controller.tracking2.TrackingUtil;
import com.telbero.android.lib.controller.c.a.IdEvent;
import com.telbero.android.lib.controller.c.a.NameEvent;
import com.telbero.android.lib.controller.c.a.PriceEvent;
import com.telbero.android.lib.controller.c.a.SessionEvent;
import com.telbero.android.lib.controller.tracking.AbstractTracker;
import com.telbero.android.lib.controller.tracking.facebook.FacebookTracker;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SGCommandHandler_5_0 extends SGCommandHandler_4_0 {

    private final static String TAG = SGCommandHandler_5_0.class.getSimpleName();
    /**
     * Shared dispatcher behind every analytics command. Nothing in this class assigns it, so it
     * must be set from outside before the first analytics call, or each of those handlers fails on
     * dereference.
     */
    public TrackingDispatcher trackingServiceManager;

    @SuppressWarnings({"rawtypes", "serial"})
    @Override
    public Object replacePage_spec(String func) {
        // Keys without a prefix are mandatory, as the empty spec of analyticsEndBuffering notes.
        // Keys with a leading '+' may be absent, and the handler reads them without the prefix, so
        // "+title" arrives as "title" and may be null. The double-brace form builds an anonymous
        // HashMap subclass, which is why "serial" is suppressed.
        return new HashMap<String, Object>() {{
            put("src", String.class);
            put("+title", String.class);
            put("+previewSrc", String.class);
            put("+previewParams", Map.class);
            put("+targetTab", String.class);
            put("+nonUserInteractionViewChange", Boolean.class);
        }};
    }

    @SuppressWarnings("unchecked")
    @Override
    public void replacePage(String func, Map<String, Object> args, SGWebView wv) {
        if (wv != null) {
            String src = (String) args.get("src");
            String title = (String) args.get("title");
            String previewSrc = (String) args.get("previewSrc");
            Object tmp = args.get("nonUserInteractionViewChange");
            // Only an explicit true counts: an absent key gives false, and so does a present
            // false.
            boolean backHistoryEntry = tmp != null && (boolean) tmp;
            Map<String, Object> previewParams = (Map<String, Object>) args.get("previewParams");
            // Read even though the spec does not list it; when absent it turns into an empty
            // JSONObject below.
            Map<String, Object> navigationBarParams = (Map<String, Object>) args.get("navigationBarParams");

            // Absent maps become empty JSONObjects, so onPageCallback always gets non-null extra
            // and navParams objects.
            JSONObject extra = previewParams != null ? new JSONObject(previewParams) : new JSONObject();
            JSONObject navParams = navigationBarParams != null ? new JSONObject(navigationBarParams) : new JSONObject();
            if (src != null) {
                // Logged before onPageCallback runs, so wv.getmSrc() is read before the callback
                // executes, next to the new src.
                crashLogEventFactory.replacePage(src, title, previewSrc, backHistoryEntry, wv.getmSrc());
                wv.onPageCallback(src, title, previewSrc, extra, navParams);
            } else {
                Logger.warning(TAG, "The command 'replacePage' is not valid.");
            }
        } else {
            // A null WebView goes to the app-wide error logger rather than to a warning, because
            // page replacement has no target without it.
            String msg = TAG+": The command 'replacePage' can only be called from a WebView.";
            AppServices.instance.errorLogger.logError(msg);
        }
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public Object analyticsAddFacebook_spec(String func) {
        // Only trackerName is mandatory. The nested configureEvents map lists one optional Boolean
        // per event kind.
        return new HashMap<String, Object>() {{
            put("trackerName", String.class);
            put("+useNetPrices", Boolean.class);

            put("+configureEvents", new HashMap<String, Object>(){{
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
            }});
        }};
    }

    public void analyticsAddFacebook(String func, Map<String, Object> args, SGWebView wv) {
        String trackerName = (String) args.get("trackerName");
        // Left unchecked, so a null useNetPrices or a null events map is passed to
        // initFacebookTracker as it is.
        Boolean useNetPrices = (Boolean) args.get("useNetPrices");
        Map events = (Map) args.get("configureEvents");

        // Without a tracker name nothing is created, and a warning is logged with the extra true
        // flag that the other analytics warnings also pass.
        if(trackerName != null) {
            this.trackingServiceManager.initFacebookTracker(trackerName, useNetPrices, events);
        } else {
            Logger.warning(TAG, "The command 'analyticsAddFacebook' is not valid.",
                    true);
        }
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public Object analyticsAddGoogle_spec(String func) {
        // Describes a Google tracker setup: a property id and tracker name, plus optional
        // sampling, IP anonymizing, dry-run and ad-id collection flags, and the same per-event
        // configureEvents map as the Facebook command.
        return new HashMap<String, Object>() {{
            put("propertyId", String.class);
            put("trackerName", String.class);
            put("+useNetPrices", Boolean.class);
            put("+sampleRate", Double.class);
            put("+anonymizeIp", Boolean.class);
            put("+dryRun", Boolean.class);
            put("+allowIDFACollection", Boolean.class);

            put("+configureEvents", new HashMap<String, Object>(){{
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
            }});
        }};
    }

    public void analyticsAddGoogle(String func, Map<String, Object> args, SGWebView wv) {
        // intentionally does nothing
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public Object analyticsConfigureTrackerEvents_spec(String func) {
        // Same configureEvents shape as the two add-tracker specs, keyed to an existing tracker by
        // trackerName.
        return new HashMap<String, Object>() {{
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
            }});
        }};
    }

    public void analyticsConfigureTrackerEvents(String func, Map<String, Object> args, SGWebView wv) {
        String trackerName = (String) args.get("trackerName");
        Map events = (Map) args.get("configureEvents");

        // The dispatcher receives the events map even when it is null. Only a missing trackerName
        // stops the call, and the warning then names 'analyticsConfigureTracker'.
        if(trackerName != null) {
            this.trackingServiceManager.configureTracker(trackerName, events);
        } else {
            Logger.warning(TAG, "The command 'analyticsConfigureTracker' is not valid.",
                    true);
        }
    }

    @SuppressWarnings("rawtypes")
    public Object analyticsEndBuffering_spec(String func) {
        // A raw HashMap is used because the map stays empty, so no generic types are needed.
        return new HashMap() {{
            // no mandatory parameters
        }};
    }

    public void analyticsEndBuffering(String func, Map<String, Object> args, SGWebView wv) {
        // No argument is read. The flag stays false for every later command on this handler, since
        // nothing in this class sets it back to true.
        this.trackingServiceManager.accepting = false;
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsLogAddedPaymentInfo_spec(String func) {
        return new HashMap<String, Object>() {{
            put("success", Boolean.class);
            put("+name", String.class);
            // The restrictions block recurs in most specs below: a blacklist Boolean and a list of
            // tracker names. TrackingUtil.filterTrackers later uses it to choose which trackers
            // get an event.
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    @SuppressWarnings("unchecked")
    public void analyticsLogAddedPaymentInfo(String func, Map<String, Object> args, SGWebView wv) {
        Boolean success = (Boolean) args.get("success");
        String name = (String) args.get("name");
        // Read from args although the spec omits it. When absent, null is passed on.
        Map<String, Object> customParams = (Map<String, Object>) args.get("customParams");
        Map<String, Object> restrictions = (Map<String, Object>) args.get("restrictions");
        // No field is checked here, so a null success or name reaches the dispatcher unchanged.
        this.trackingServiceManager.trackAddedPaymentInfo(success, name, customParams, restrictions);
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsLogAddToCart_spec(String func) {
        return new HashMap<String, Object>() {{
            // The '!'-prefixed key holds a list whose single map describes the shape of each
            // element. The handler reads it as "items".
            put("!items", new ArrayList<Object>() {{
                add(new HashMap<String, Object>() {{
                    put("type", String.class);
                    put("name", String.class);
                    put("id", String.class);
                    put("priceNet", Double.class);
                    put("priceGross", Double.class);
                    put("+quantity", Double.class);
                    put("+categoryId", String.class);
                    put("+categoryName", String.class);
                    put("currency", String.class);
                    put("+brand", String.class);
                    put("+couponCode", String.class);
                }});
            }});
            // Optional list position, passed to the dispatcher as a String.
            put("+position", String.class);
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    @SuppressWarnings("unchecked")
    public void analyticsLogAddToCart(String func, Map<String, Object> args, SGWebView wv) {
        List<Map<String, Object>> items = (List<Map<String, Object>>) args.get("items");
        String position = (String) args.get("position");
        args.get("customDimensions");
        args.get("customMetrics");
        Map<String, Object> customParams = (Map<String, Object>) args.get("customParams");
        Map<String, Object> restrictions = (Map<String, Object>) args.get("restrictions");

        // Items go on as the raw list of maps, so per-item fields such as priceNet, quantity or
        // couponCode are left to the dispatcher.
        this.trackingServiceManager.trackAddToCart(items, position, customParams, restrictions);
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsLogAddToWishlist_spec(String func) {
        return new HashMap<String, Object>() {{
            // Unlike the add-to-cart item, a wishlist item has no quantity or coupon, and its
            // currency stays mandatory.
            put("!items", new ArrayList<Object>() {{
                add(new HashMap<String, Object>() {{
                    put("priceNet", Double.class);
                    put("priceGross", Double.class);
                    put("currency", String.class);
                    put("+categoryId", String.class);
                    put("+categoryName", String.class);
                    put("id", String.class);
                    put("type", String.class);
                    put("name", String.class);
                    put("+brand", String.class);
                }});
            }});
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    @SuppressWarnings("unchecked")
    public void analyticsLogAddToWishlist(String func, Map<String, Object> args, SGWebView wv) {
        List<Map<String,Object>> items = (List<Map<String,Object>>) args.get("items");
        Map<String, Object> customParams = (Map<String, Object>) args.get("customParams");
        Map<String, Object> restrictions = (Map<String, Object>) args.get("restrictions");
        // Same pass-through pattern as add-to-cart, but without a position argument.
        this.trackingServiceManager.trackAddToWishList(items, customParams, restrictions);
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsLogCompletedRegistration_spec(String func) {
        return new HashMap<String, Object>() {{
            // The registration method is the only mandatory field. Custom params and restrictions
            // are optional.
            put("registrationMethod", String.class);
            put("+customParams", Map.class);
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    @SuppressWarnings("unchecked")
    public void analyticsLogCompletedRegistration(String func, Map<String, Object> args, SGWebView wv) {
        String registrationMethod = (String) args.get("registrationMethod");
        Map<String, Object> customParams = (Map<String, Object>) args.get("customParams");
        Map<String, Object> restrictions = (Map<String, Object>) args.get("restrictions");
        // No field is checked here. A missing registrationMethod reaches the dispatcher as null.
        this.trackingServiceManager.trackCompletedRegistration(registrationMethod, customParams, restrictions);
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsLogEvent_spec(String func) {
        return new HashMap<String, Object>() {{
            // A custom event needs all four strings: a short name plus the category, action and
            // name triple.
            put("shortName", String.class);
            put("category", String.class);
            put("action", String.class);
            put("name", String.class);
            put("+customParams", Map.class);
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    @SuppressWarnings("unchecked")
    public void analyticsLogEvent(String func, Map<String, Object> args, SGWebView wv) {
        String shortName = (String) args.get("shortName");
        String category = (String) args.get("category");
        String action = (String) args.get("action");
        String name = (String) args.get("name");
        Map<String, Object> customParams = (Map<String, Object>) args.get("customParams");
        Map<String, Object> restrictions = (Map<String, Object>) args.get("restrictions");

        // The six values go on in the order the spec lists them, with customParams and
        // restrictions last, as in every tracking call in this class.
        this.trackingServiceManager.trackCustomEvent(shortName, category, action, name, customParams, restrictions);
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsLogInitiatedCheckout_spec(String func) {
        return new HashMap<String, Object>() {{
            // Only the net and gross values are mandatory. numItems arrives as a Double, like
            // every number in these specs.
            put("valueNet", Double.class);
            put("valueGross", Double.class);
            put("+type", String.class);
            put("+id", String.class);
            put("+numItems", Double.class);
            put("+paymentInfoAvailable", Boolean.class);
            put("+currency", String.class);
            put("+customParams", Map.class);
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    @SuppressWarnings("unchecked")
    public void analyticsLogInitiatedCheckout(String func, Map<String, Object> args, SGWebView wv) {
        Double valueNet = (Double) args.get("valueNet");
        Double valueGross = (Double) args.get("valueGross");
        String type = (String) args.get("type");
        String id = (String) args.get("id");
        Double numItems = (Double) args.get("numItems");
        Boolean paymentInfoAvailable = (Boolean) args.get("paymentInfoAvailable");
        String currency = (String) args.get("currency");
        Map<String, Object> customParams = (Map<String, Object>) args.get("customParams");
        Map<String, Object> restrictions = (Map<String, Object>) args.get("restrictions");

        // All nine values go through unchecked, so optional ones such as type, id, numItems or
        // currency may be null.
        this.trackingServiceManager.trackInitiatedCheckout(valueNet, valueGross, type, id, numItems, paymentInfoAvailable, currency, customParams, restrictions);
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsLogInvite_spec(String func) {
        return new HashMap<String, Object>() {{
            // Unlike the like spec below, the invite spec lists no customParams, yet the handler
            // still reads that key.
            put("type", String.class);
            put("id", String.class);
            put("+name", String.class);
            put("network", String.class);
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    @SuppressWarnings("unchecked")
    public void analyticsLogInvite(String func, Map<String, Object> args, SGWebView wv) {
        String type = (String) args.get("type");
        String id = (String) args.get("id");
        String name = (String) args.get("name");
        String network = (String) args.get("network");
        Map<String, Object> customParams = (Map<String, Object>) args.get("customParams");
        Map<String, Object> restrictions = (Map<String, Object>) args.get("restrictions");
        // The order is type, id, name, network. trackLike and trackShare below take the same
        // order.
        this.trackingServiceManager.trackInvite(type, id, name, network, customParams, restrictions);
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsLogLike_spec(String func) {
        return new HashMap<String, Object>() {{
            // Same fields as invite, with customParams listed this time.
            put("type", String.class);
            put("id", String.class);
            put("+name", String.class);
            put("network", String.class);
            put("+customParams", Map.class);
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    @SuppressWarnings("unchecked")
    public void analyticsLogLike(String func, Map<String, Object> args, SGWebView wv) {
        String type = (String) args.get("type");
        String id = (String) args.get("id");
        String name = (String) args.get("name");
        String network = (String) args.get("network");
        Map<String, Object> customParams = (Map<String, Object>) args.get("customParams");
        Map<String, Object> restrictions = (Map<String, Object>) args.get("restrictions");
        // Identical shape to analyticsLogInvite apart from the dispatcher method called.
        this.trackingServiceManager.trackLike(type, id, name, network, customParams, restrictions);
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsLogPageview_spec(String func) {
        return new HashMap<String, Object>() {{
            // A page view is identified by type, id and name, all mandatory.
            put("type", String.class);
            put("id", String.class);
            put("name", String.class);
            put("+customParams", Map.class);
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    @SuppressWarnings("unchecked")
    public void analyticsLogPageview(String func, Map<String, Object> args, SGWebView wv) {
        String type = (String) args.get("type");
        String id = (String) args.get("id");
        String name = (String) args.get("name");
        Map<String, Object> customParams = (Map<String, Object>) args.get("customParams");
        Map<String, Object> restrictions = (Map<String, Object>) args.get("restrictions");
        // The leading null fills trackPageView's first parameter, which this command never
        // supplies.
        this.trackingServiceManager.trackPageView(null, type, id, name, customParams, restrictions);
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsLogPurchase_spec(String func) {
        return new HashMap<String, Object>() {{
            // The order totals are split into gross, net, tax and shipping parts, each a mandatory
            // Double. Type and success are optional.
            put("id", String.class);
            put("affiliation", String.class);
            put("revenueGross", Double.class);
            put("revenueNet", Double.class);
            put("tax", Double.class);
            put("shippingGross", Double.class);
            put("shippingNet", Double.class);
            put("currency", String.class);
            put("+type", String.class);
            put("+success", Boolean.class);

            // Purchase items drop brand and coupon, and their currency is optional, unlike the
            // add-to-cart item.
            put("!items", new ArrayList<Object>() {{
                add(new HashMap<String, Object>() {{
                    put("type", String.class);
                    put("name", String.class);
                    put("id", String.class);
                    put("priceNet", Double.class);
                    put("priceGross", Double.class);
                    put("+quantity", Double.class);
                    put("+categoryId", String.class);
                    put("+categoryName", String.class);
                    put("+currency", String.class);
                }});
            }});

            put("+customParams", Map.class);
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    @SuppressWarnings("unchecked")
    public void analyticsLogPurchase(String func, Map<String, Object> args, SGWebView wv) {
        // The spec key "id" becomes orderId and "currency" becomes currencyCode here, to match the
        // parameter names of trackPurchase.
        String orderId = (String) args.get("id");
        String affiliation = (String) args.get("affiliation");
        Double revenueGross = (Double) args.get("revenueGross");
        Double revenueNet = (Double) args.get("revenueNet");
        Double tax = (Double) args.get("tax");
        Double shippingGross = (Double) args.get("shippingGross");
        Double shippingNet = (Double) args.get("shippingNet");
        String currencyCode = (String) args.get("currency");
        String type = (String) args.get("type");
        Boolean success = (Boolean) args.get("success");
        List<Map<String, Object>> items = (List<Map<String,Object>>) args.get("items");
        Map<String, Object> customParams = (Map<String, Object>) args.get("customParams");
        Map<String, Object> restrictions = (Map<String, Object>) args.get("restrictions");
        // The null after success fills a trackPurchase parameter that this command never supplies.
        // Items, customParams and restrictions follow it.
        this.trackingServiceManager.trackPurchase(orderId, affiliation, revenueGross, revenueNet, tax, shippingGross, shippingNet,
                        currencyCode, type, success, null, items, customParams, restrictions);
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsLogSearch_spec(String func) {
        return new HashMap<String, Object>() {{
            // Every search field is optional, so a bare call with no arguments passes the spec,
            // and the handler then forwards only nulls.
            put("+query", String.class);
            put("+success", Boolean.class);
            put("+type", String.class);
            put("+hits", Double.class);
            put("+customParams", Map.class);
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    @SuppressWarnings("unchecked")
    public void analyticsLogSearch(String func, Map<String, Object> args, SGWebView wv) {
        String query = (String) args.get("query");
        Boolean success = (Boolean) args.get("success");
        String type = (String) args.get("type");
        Double hits = (Double) args.get("hits");
        Map<String, Object> customParams = (Map<String, Object>) args.get("customParams");
        Map<String, Object> restrictions = (Map<String, Object>) args.get("restrictions");

        // hits stays a Double here, with no conversion, unlike the timing value below.
        this.trackingServiceManager.trackSearch(query, success, type, hits, customParams, restrictions);
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsLogShare_spec(String func) {
        return new HashMap<String, Object>() {{
            // Matches the invite spec exactly, including the absent customParams entry.
            put("type", String.class);
            put("id", String.class);
            put("+name", String.class);
            put("network", String.class);
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    @SuppressWarnings("unchecked")
    public void analyticsLogShare(String func, Map<String, Object> args, SGWebView wv) {
        String type = (String) args.get("type");
        String id = (String) args.get("id");
        String name = (String) args.get("name");
        String network = (String) args.get("network");
        Map<String, Object> customParams = (Map<String, Object>) args.get("customParams");
        Map<String, Object> restrictions = (Map<String, Object>) args.get("restrictions");
        // Same argument order as invite and like.
        this.trackingServiceManager.trackShare(type, id, name, network, customParams, restrictions);
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsLogUserTiming_spec(String func) {
        return new HashMap<String, Object>() {{
            put("category", String.class);
            put("action", String.class);
            put("name", String.class);
            // value is mandatory, and the handler unboxes it, so it has to be present.
            put("value", Double.class);
            put("+customParams", Map.class);
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    @SuppressWarnings("unchecked")
    public void analyticsLogUserTiming(String func, Map<String, Object> args, SGWebView wv) {
        String category = (String) args.get("category");
        String action = (String) args.get("action");
        String name = (String) args.get("name");
        Double value = (Double) args.get("value");
        Map<String, Object> customParams = (Map<String, Object>) args.get("customParams");
        Map<String, Object> restrictions = (Map<String, Object>) args.get("restrictions");
        // longValue drops the fraction, so a value of 1234.9 is tracked as 1234. Note the order
        // here is category, action, name, while the start and end timing calls pass category,
        // name, action.
        this.trackingServiceManager.trackUserTiming(category, action, name, value.longValue(), customParams, restrictions);
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsLogUserTimingEnd_spec(String func) {
        // Unlike the start spec, this one also accepts restrictions, so the end of a timing can be
        // limited to certain trackers.
        return new HashMap<String, Object>() {{
            put("category", String.class);
            put("action", String.class);
            put("name", String.class);
            put("+customParams", Map.class);
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    @SuppressWarnings("unchecked")
    public void analyticsLogUserTimingEnd(String func, Map<String, Object> args, SGWebView wv) {
        String category = (String) args.get("category");
        String name = (String) args.get("name");
        String action = (String) args.get("action");
        Map<String, Object> customParams = (Map<String, Object>) args.get("customParams");
        Map<String, Object> restrictions = (Map<String, Object>) args.get("restrictions");

        // Any of the three identifying strings being null stops the command with a warning, and
        // the dispatcher is not called.
        if(category == null || name == null || action == null) {
            Logger.warning(TAG, "The command 'analyticsLogUserTimingEnd' is not valid.",
                    true);
            return;
        }
        // The arguments go in the order category, name, action, which differs from the spec order
        // and from trackUserTiming. Start and end must use the same triple so that the dispatcher
        // can pair them.
        this.trackingServiceManager.endUserTiming(category, name, action, customParams, restrictions);

    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsLogUserTimingStart_spec(String func) {
        // This spec has no restrictions entry, and the handler passes none, so tracker filtering
        // applies only when the timing ends.
        return new HashMap<String, Object>() {{
            put("category", String.class);
            put("action", String.class);
            put("name", String.class);
            put("+customParams", Map.class);
        }};
    }

    @SuppressWarnings("unchecked")
    public void analyticsLogUserTimingStart(String func, Map<String, Object> args, SGWebView wv) {
        String category = (String) args.get("category");
        String name = (String) args.get("name");
        String action = (String) args.get("action");
        Map<String, Object> customParams = (Map<String, Object>) args.get("customParams");

        // Same guard as the end command: all three strings must be present.
        if(category == null || name == null || action == null) {
            Logger.warning(TAG, "The command 'analyticsLogUserTimingStart' is not valid.",
                    true);
            return;
        }
        // Opens a timing under category, name, action. A later analyticsLogUserTimingEnd with the
        // same three values is expected to close it.
        this.trackingServiceManager.startUserTiming(category, name, action, customParams);
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsRemoveTracker_spec(String func) {
        return new HashMap<String, Object>() {{
            put("trackerName", String.class);
        }};
    }

    public void analyticsRemoveTracker(String func, Map<String, Object> args, SGWebView wv) {
        TrackingDispatcher dispatcher = this.trackingServiceManager;
        String trackerName = (String) args.get("trackerName");
        // The tracker map is keyed by tracker name. An unknown or null name removes nothing and
        // returns null, so the command does nothing and logs nothing.
        AbstractTracker tracker = dispatcher.trackers.remove(trackerName);
        if (tracker != null) {
            Logger.debug(dispatcher.tag, "Removed tracker: " + tracker.trackerName, true);
            // A Facebook tracker also has class-level state, so removing it resets the static
            // FacebookTracker instance as well. Otherwise a later analyticsAddFacebook could find
            // that state still in place.
            if (tracker instanceof FacebookTracker) {
                FacebookTracker.resetInstance();
            }
        }
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsSetCampaignWithUrl_spec(String func) {
        return new HashMap<String, Object>() {{
            put("url", String.class);
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void analyticsSetCampaignWithUrl(String func, Map<String, Object> args, SGWebView wv) {
        String url = (String) args.get("url");
        Map<String, Object> restrictions = (Map<String, Object>) args.get("restrictions");
        TrackingDispatcher dispatcher = this.trackingServiceManager;
        // The event is buffered on the dispatcher first, and only then delivered to the trackers
        // registered right now, so both paths receive the same url and restrictions.
        dispatcher.bufferEvent(new NameEvent(TrackingConstants.EventType.SET_CAMPAIGN_WITH_URL, url, restrictions));
        // filterTrackers narrows the tracker map by event type and by the restrictions block. A
        // raw Iterator is used, so each element is cast back to AbstractTracker.
        for (Iterator iterator = TrackingUtil.filterTrackers(TrackingConstants.EventType.SET_CAMPAIGN_WITH_URL,
                dispatcher.trackers, restrictions).iterator(); iterator.hasNext();) {
            AbstractTracker tracker = (AbstractTracker) iterator.next();
            // Only trackers with campaignEnabled receive the url. The rest are skipped with a
            // debug line, and the continue keeps enabled trackers from reaching that line.
            if (tracker.campaignEnabled) {
                tracker.setCampaignWithUrl(url);
                continue;
            }
            Logger.debug(dispatcher.tag,
                    "tracker: " + tracker.trackerName + " does not track 'setCampaignWithUrl' event.", true);
        }
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsSetSessionEnd_spec(String func) {
        return new HashMap<String, Object>() {{
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    @SuppressWarnings("unchecked")
    public void analyticsSetSessionEnd(String func, Map<String, Object> args, SGWebView wv) {
        TrackingDispatcher dispatcher = this.trackingServiceManager;
        Map<String, Object> restrictions = (Map<String, Object>) args.get("restrictions");
        // Buffered the same way as the other session and campaign events, so the session end is
        // still recorded even though no tracker method is called below.
        dispatcher.bufferEvent(new SessionEvent(TrackingConstants.EventType.SET_SESSION_END, restrictions));
        // the matching trackers take no action on session end
        for (Object tracker : TrackingUtil.filterTrackers(TrackingConstants.EventType.SET_SESSION_END,
                dispatcher.trackers, restrictions)) {}
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsSetSessionStart_spec(String func) {
        return new HashMap<String, Object>() {{
            // The name is mandatory and is sent to trackers as the session identifier.
            put("name", String.class);
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void analyticsSetSessionStart(String func, Map<String, Object> args, SGWebView wv) {
        String name = (String) args.get("name");
        Map<String, Object> restrictions = (Map<String, Object>) args.get("restrictions");
        TrackingDispatcher dispatcher = this.trackingServiceManager;
        // Buffered as an IdEvent that carries the session name along with the restrictions.
        dispatcher.bufferEvent(new IdEvent(TrackingConstants.EventType.SET_SESSION_START, name, restrictions));
        for (Iterator iterator = TrackingUtil.filterTrackers(TrackingConstants.EventType.SET_SESSION_START,
                dispatcher.trackers, restrictions).iterator(); iterator.hasNext();) {
            AbstractTracker tracker = (AbstractTracker) iterator.next();
            // Unlike the campaign command, no per-tracker flag is checked, so every tracker that
            // passes the filter gets the session start.
            tracker.setSessionStart(name);
        }
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public Object analyticsSetUserId_spec(String func) {
        return new HashMap<String, Object>() {{
            // Only userId is mandatory. Age comes as a Double and gender as a String, and both may
            // be absent.
            put("userId", String.class);
            put("+age", Double.class);
            put("+gender", String.class);
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
        }};
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void analyticsSetUserId(String func, Map<String, Object> args, SGWebView wv) {
        String userId = (String) args.get("userId");
        Double age = (Double) args.get("age");
        String gender = (String) args.get("gender");
        Map<String, Object> restrictions = (Map<String, Object>) args.get("restrictions");
        TrackingDispatcher dispatcher = this.trackingServiceManager;
        // A PriceEvent carries the user id, age and gender here, and the same three values go to
        // each filtered tracker below.
        dispatcher.bufferEvent(new PriceEvent(TrackingConstants.EventType.SET_USER_ID, userId, age, gender, restrictions));
        for (Iterator iterator = TrackingUtil.filterTrackers(TrackingConstants.EventType.SET_USER_ID,
                dispatcher.trackers, restrictions).iterator(); iterator.hasNext();) {
            AbstractTracker tracker = (AbstractTracker) iterator.next();
            // A null age or gender reaches each tracker unchanged, and no per-tracker flag is
            // checked before the call.
            tracker.setUserId(userId, age, gender);
        }
    }

}
