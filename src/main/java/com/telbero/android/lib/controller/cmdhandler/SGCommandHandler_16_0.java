/*
 * Declares the parameter shapes and handlers for the version 16.0 analytics commands, overriding
 * methods inherited from the 15.0 handler. Each command comes as a pair: a method ending in _spec
 * builds a nested map from parameter key to expected Java type, and the handler of the same base
 * name reads those keys from appParams, casts them and passes them to one trackingServiceManager
 * call. Spec keys may carry a '+' or '!' prefix, while the handler looks each value up by the bare
 * name. Numbers are declared and cast as Double throughout. Nested lists hold one map that gives
 * the shape of every element. Only the login, user-timing start and user-timing end handlers test
 * for null values; they log a warning instead of tracking.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Command Handler 16.0
 * 
 * This class holds the analytics commands of version 16.0 and implements the controller functionality.
 */
public class SGCommandHandler_16_0 extends SGCommandHandler_15_0 {
	/**
	 * Log tag for the warnings written when a command lacks a field it needs; it is the simple
	 * class name.
	 */
	private static final String TAG = SGCommandHandler_16_0.class.getSimpleName();

    /**
     * Builds a new map on every call from parameter key to the Class its value must have, or to a
     * nested map or list that describes a structured value. The double-brace initializers create
     * anonymous HashMap and ArrayList subclasses filled during construction, so each caller gets
     * its own instance, and changing it does not affect later calls.
     */
    @Override
    public Object analyticsLogAddedPaymentInfo_spec(String commandName) {
        // success and name are the only fields specific to this command; the restrictions and
        // customValues blocks below recur in every spec of this class.
        return new HashMap<String, Object>() {{
            put("success", Boolean.class);
            put("+name", String.class);
            // restrictions is an object with a blacklist flag and a trackers list; the list is
            // typed only as List, so the type of its elements is not described.
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
            // customValues groups two lists, dimensions and metrics; both lists, like customValues
            // itself, carry the '+' prefix.
            put("+customValues", new HashMap<String, Object>() {{
                // A list spec holds a single map that gives the shape of each element; a custom
                // dimension pairs a numeric index with a string value, e.g. {index: 1.0, value:
                // "premium"}.
                put("+customDimensions", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", String.class);
                    }});
                }});
                // Metrics use the same element shape as dimensions except that value is a Double,
                // so {index: 2.0, value: 9.5} fits while a string value does not.
                put("+customMetrics", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", Double.class);
                    }});
                }});
            }});

        }};
    }

    /**
     * Reads the four declared values by their bare names, so '+name' in the spec is looked up as
     * 'name', and passes them unchanged to trackAddedPaymentInfo. An absent key yields null, which
     * is forwarded as is; a value of a different type makes its cast throw ClassCastException
     * before anything is tracked.
     */
    @Override
    public void analyticsLogAddedPaymentInfo(String commandName,
            Map<String, Object> appParams, SGWebView sgWebView) {
        // success is read as a boxed Boolean and never unboxed here, so a missing flag reaches the
        // tracker as null rather than false.
        Boolean success = (Boolean) appParams.get("success");
        String name = (String) appParams.get("name");
        // customValues and restrictions stay raw nested maps; neither this method nor any other in
        // this class looks inside them.
        Map customValues = (Map) appParams.get("customValues");
        Map restrictions = (Map) appParams.get("restrictions");

        // trackingServiceManager is not declared in this class and comes from the superclass; the
        // argument order must match the tracker's signature, since name is the only String among
        // the four arguments.
        trackingServiceManager.trackAddedPaymentInfo(success, name, customValues, restrictions);
    }

    /**
     * items is the only key here with a '!' prefix. Each item describes one product with type,
     * name, id, net and gross prices and a currency, plus '+'-prefixed quantity, category, brand
     * and coupon fields.
     */
    @Override
    public Object analyticsLogAddToCart_spec(String commandName) {
        return new HashMap<String, Object>() {{
            put("!items", new ArrayList<Object>() {{
                add(new HashMap<String, Object>() {{
                    put("type", String.class);
                    put("name", String.class);
                    put("id", String.class);
                    // Prices are declared as Double, so a price of 20 is described as 20.0;
                    // quantity is also a Double, not an integer type.
                    put("priceNet", Double.class);
                    put("priceGross", Double.class);
                    put("+quantity", Double.class);
                    put("+categoryId", String.class);
                    put("+categoryName", String.class);
                    // currency has no prefix in cart items but carries '+' in purchase items, so
                    // the two item shapes differ even though their fields overlap.
                    put("currency", String.class);
                    put("+brand", String.class);
                    put("+couponCode", String.class);
                }});
            }});
            // position is a single top-level string next to the items list, not a field of each
            // item.
            put("+position", String.class);
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
            put("+customValues", new HashMap<String, Object>() {{
                put("+customDimensions", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", String.class);
                    }});
                }});
                put("+customMetrics", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", Double.class);
                    }});
                }});
            }});

        }};
    }

    /**
     * Forwards the items list as a raw List together with position and the two shared blocks. The
     * list elements are neither cast nor inspected here, so their structure reaches trackAddToCart
     * exactly as it arrived in appParams.
     */
    @Override
    public void analyticsLogAddToCart(String commandName, Map<String, Object> appParams,
            SGWebView sgWebView) {
        // A missing items key gives null here, which is passed on as is.
        List items = (List) appParams.get("items");
        String position = (String) appParams.get("position");
        Map customValues = (Map) appParams.get("customValues");
        Map restrictions = (Map) appParams.get("restrictions");

        // Arguments go in the order items, position, customValues, restrictions; position is the
        // only String among them.
        trackingServiceManager.trackAddToCart(items, position, customValues, restrictions);
    }

    /**
     * Wishlist items use the cart item fields minus quantity and coupon code, and this spec has no
     * top-level position.
     */
    @Override
    public Object analyticsLogAddToWishlist_spec(String commandName) {
        return new HashMap<String, Object>() {{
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
            put("+customValues", new HashMap<String, Object>() {{
                put("+customDimensions", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", String.class);
                    }});
                }});
                put("+customMetrics", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", Double.class);
                    }});
                }});
            }});

        }};
    }

    /**
     * Calls trackAddToWishList, spelled with a capital L unlike the command name, with items,
     * customValues and restrictions; no position is read for this command.
     */
    @Override
    public void analyticsLogAddToWishlist(String commandName, Map<String, Object> appParams,
            SGWebView sgWebView) {
        List items = (List) appParams.get("items");
        Map customValues = (Map) appParams.get("customValues");
        Map restrictions = (Map) appParams.get("restrictions");

        trackingServiceManager.trackAddToWishList(items, customValues, restrictions);
    }

    /**
     * registrationMethod is the only field of its own, declared without a prefix.
     */
    @Override
    public Object analyticsLogCompletedRegistration_spec(String commandName) {
        return new HashMap<String, Object>() {{
            put("registrationMethod", String.class);
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
            put("+customValues", new HashMap<String, Object>() {{
                put("+customDimensions", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", String.class);
                    }});
                }});
                put("+customMetrics", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", Double.class);
                    }});
                }});
            }});

        }};
    }

    /**
     * Forwards registrationMethod with the two shared blocks; a missing registrationMethod is
     * passed on as null rather than rejected.
     */
    @Override
    public void analyticsLogCompletedRegistration(String commandName,
            Map<String, Object> appParams, SGWebView sgWebView) {
        String registrationMethod = (String) appParams.get("registrationMethod");
        Map customValues = (Map) appParams.get("customValues");
        Map restrictions = (Map) appParams.get("restrictions");

        trackingServiceManager.trackCompletedRegistration(registrationMethod, customValues, restrictions);
    }

    /**
     * Adds a '+customParams' entry typed only as Map, so its keys and values are not described
     * further. The same entry appears in the checkout, like, pageview, purchase, search and three
     * user-timing specs, but not in the payment-info, cart, wishlist, registration, invite, login,
     * push or share specs.
     */
    @Override
    public Object analyticsLogEvent_spec(String commandName) {
        return new HashMap<String, Object>() {{
            put("shortName", String.class);
            put("category", String.class);
            put("action", String.class);
            put("name", String.class);
            put("+customValues", new HashMap<String, Object>() {{
                put("+customDimensions", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", String.class);
                    }});
                }});
                put("+customMetrics", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", Double.class);
                    }});
                }});
                put("+customParams", Map.class);
            }});
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});

        }};
    }

    /**
     * Reads four strings and forwards them in the order shortName, category, action, name. All
     * four are Strings, so swapping two would still compile but send values to the wrong fields.
     */
    @Override
    public void analyticsLogEvent(String commandName, Map<String, Object> appParams,
            SGWebView sgWebView) {
        String shortName = (String) appParams.get("shortName");
        String category = (String) appParams.get("category");
        String action = (String) appParams.get("action");
        String name = (String) appParams.get("name");
        // customParams is not read separately; it travels inside customValues.
        Map customValues = (Map) appParams.get("customValues");
        Map restrictions = (Map) appParams.get("restrictions");

        trackingServiceManager.trackCustomEvent(shortName, category, action, name, customValues, restrictions);
    }

    /**
     * valueNet and valueGross have no prefix; type, id, numItems, paymentInfoAvailable and
     * currency carry '+'. numItems is a Double, so a count of 3 is described as 3.0.
     */
    @Override
    public Object analyticsLogInitiatedCheckout_spec(String commandName) {
        return new HashMap<String, Object>() {{
            put("valueNet", Double.class);
            put("valueGross", Double.class);
            put("+type", String.class);
            put("+id", String.class);
            put("+numItems", Double.class);
            put("+paymentInfoAvailable", Boolean.class);
            put("+currency", String.class);
            put("+customValues", new HashMap<String, Object>() {{
                put("+customDimensions", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", String.class);
                    }});
                }});
                put("+customMetrics", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", Double.class);
                    }});
                }});
                put("+customParams", Map.class);
            }});
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});

        }};
    }

    /**
     * Every value is read as a boxed type and forwarded without unboxing, so missing fields,
     * including valueNet and valueGross, reach trackInitiatedCheckout as null instead of throwing
     * here.
     */
    @Override
    public void analyticsLogInitiatedCheckout(String commandName, Map<String, Object> appParams,
            SGWebView sgWebView) {
        Double valueNet = (Double) appParams.get("valueNet");
        Double valueGross = (Double) appParams.get("valueGross");
        String type = (String) appParams.get("type");
        String id = (String) appParams.get("id");
        Double numItems = (Double) appParams.get("numItems");
        Boolean paymentInfoAvailable = (Boolean) appParams.get("paymentInfoAvailable");
        String currency = (String) appParams.get("currency");
        Map customValues = (Map) appParams.get("customValues");
        Map restrictions = (Map) appParams.get("restrictions");

        // Nine arguments in a fixed order; the two Doubles valueNet and valueGross sit next to
        // each other, so exchanging them would compile and swap net with gross.
        trackingServiceManager.trackInitiatedCheckout(valueNet, valueGross, type, id, numItems, paymentInfoAvailable,
                currency, customValues, restrictions);
    }

    /**
     * type, id and network have no prefix and name has '+'; the share spec has this same shape,
     * and the like spec adds customParams to it.
     */
    @Override
    public Object analyticsLogInvite_spec(String commandName) {
        return new HashMap<String, Object>() {{
            put("type", String.class);
            put("id", String.class);
            put("+name", String.class);
            put("network", String.class);
            put("+customValues", new HashMap<String, Object>() {{
                put("+customDimensions", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", String.class);
                    }});
                }});
                put("+customMetrics", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", Double.class);
                    }});
                }});
            }});
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});

        }};
    }

    /**
     * Forwards type, id, name and network, all Strings, followed by the two shared blocks to
     * trackInvite.
     */
    @Override
    public void analyticsLogInvite(String commandName, Map<String, Object> appParams,
            SGWebView sgWebView) {
        String type = (String) appParams.get("type");
        String id = (String) appParams.get("id");
        String name = (String) appParams.get("name");
        String network = (String) appParams.get("network");
        Map customValues = (Map) appParams.get("customValues");
        Map restrictions = (Map) appParams.get("restrictions");

        trackingServiceManager.trackInvite(type, id, name, network, customValues, restrictions);
    }

    /**
     * Same fields as the invite and share specs, with customParams added inside customValues.
     */
    @Override
    public Object analyticsLogLike_spec(String commandName) {
        return new HashMap<String, Object>() {{
            put("type", String.class);
            put("id", String.class);
            put("+name", String.class);
            put("network", String.class);
            put("+customValues", new HashMap<String, Object>() {{
                put("+customDimensions", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", String.class);
                    }});
                }});
                put("+customMetrics", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", Double.class);
                    }});
                }});
                put("+customParams", Map.class);
            }});
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});

        }};
    }

    /**
     * Forwards the same four strings in the same order as the invite and share handlers, but to
     * trackLike.
     */
    @Override
    public void analyticsLogLike(String commandName, Map<String, Object> appParams,
            SGWebView sgWebView) {
        String type = (String) appParams.get("type");
        String id = (String) appParams.get("id");
        String name = (String) appParams.get("name");
        String network = (String) appParams.get("network");
        Map customValues = (Map) appParams.get("customValues");
        Map restrictions = (Map) appParams.get("restrictions");

        trackingServiceManager.trackLike(type, id, name, network, customValues, restrictions);
    }

    /**
     * type is the only field of its own; this handler rejects the command when it is absent.
     */
    @Override
    public Object analyticsLogLogin_spec(String commandName) {
        return new HashMap<String, Object>() {{
            put("type", String.class);
            put("+customValues", new HashMap<String, Object>() {{
                put("+customDimensions", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", String.class);
                    }});
                }});
                put("+customMetrics", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", Double.class);
                    }});
                }});
            }});
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});

        }};
    }

    /**
     * Tracks the login only when type is present; otherwise it writes a warning under TAG and
     * tracks nothing. customValues and restrictions are not checked and may be null.
     */
    @Override
    public void analyticsLogLogin(String commandName, Map<String, Object> appParams,
            SGWebView sgWebView) {
        String type = (String) appParams.get("type");
        Map customValues = (Map) appParams.get("customValues");
        Map restrictions = (Map) appParams.get("restrictions");

        // get returns null whether the type key is missing or mapped to null, so both cases take
        // the warning branch.
        if (type != null) {
            trackingServiceManager.trackLogin(type, customValues, restrictions);
        } else {
            Logger.warning(TAG, "The command 'analyticsLogLogin' is not valid.", true);
        }
    }

    /**
     * Declares no fields of its own, only the restrictions and customValues blocks shared by every
     * spec.
     */
    @Override
    public Object analyticsLogOpenedFromPushNotification_spec(String commandName) {
        return new HashMap<String, Object>() {{
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});
            put("+customValues", new HashMap<String, Object>() {{
                put("+customDimensions", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", String.class);
                    }});
                }});
                put("+customMetrics", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", Double.class);
                    }});
                }});
            }});

        }};
    }

    /**
     * Forwards only the two shared blocks; either may be null when the page sends none.
     */
    @Override
    public void analyticsLogOpenedFromPushNotification(String commandName,
            Map<String, Object> appParams, SGWebView sgWebView) {
        Map customValues = (Map) appParams.get("customValues");
        Map restrictions = (Map) appParams.get("restrictions");

        trackingServiceManager.trackOpenedFromPushNotification(customValues, restrictions);
    }

    /**
     * pageType carries '+' while type, id and name have no prefix; customParams is declared inside
     * customValues.
     */
    @Override
    public Object analyticsLogPageview_spec(String commandName) {
        return new HashMap<String, Object>() {{
            put("+pageType", String.class);
            put("type", String.class);
            put("id", String.class);
            put("name", String.class);
            put("+customValues", new HashMap<String, Object>() {{
                put("+customDimensions", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", String.class);
                    }});
                }});
                put("+customMetrics", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", Double.class);
                    }});
                }});
                put("+customParams", Map.class);
            }});
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});

        }};
    }

    /**
     * Forwards four strings in the order pageType, type, id, name; pageType comes first in the
     * call even though it is the only prefixed one.
     */
    @Override
    public void analyticsLogPageview(String commandName, Map<String, Object> appParams,
            SGWebView sgWebView) {
        String pageType = (String) appParams.get("pageType");
        String type = (String) appParams.get("type");
        String id = (String) appParams.get("id");
        String name = (String) appParams.get("name");
        Map customValues = (Map) appParams.get("customValues");
        Map restrictions = (Map) appParams.get("restrictions");

        trackingServiceManager.trackPageView(pageType, type, id, name, customValues, restrictions);
    }

    /**
     * The largest spec: order totals as separate Doubles for gross and net revenue, tax and gross
     * and net shipping, a currency, optional-looking '+' type and success fields, a coupons list
     * and an items list.
     */
    @Override
    public Object analyticsLogPurchase_spec(String commandName) {
        return new HashMap<String, Object>() {{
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
            // Each coupon element has a string code and a '+amount' Double, e.g. {code: "SPRING",
            // amount: 5.0}.
            put("+coupons", new ArrayList<Object>() {{
                add(new HashMap<String, Object>() {{
                    put("code", String.class);
                    put("+amount", Double.class);
                }});
            }});
            // Purchase items lack the brand and coupon fields of cart items, and their currency
            // carries '+'.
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
            put("+customValues", new HashMap<String, Object>() {{
                put("+customDimensions", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", String.class);
                    }});
                }});
                put("+customMetrics", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", Double.class);
                    }});
                }});
                put("+customParams", Map.class);
            }});
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});

        }};
    }

    /**
     * Forwards fourteen values to trackPurchase in a fixed order. The five consecutive Doubles
     * from revenueGross to shippingNet would compile in any order, so moving one silently sends
     * the wrong figure; keep this order aligned with trackPurchase.
     */
    @Override
    public void analyticsLogPurchase(String commandName, Map<String, Object> appParams,
            SGWebView sgWebView) {
        String id = (String) appParams.get("id");
        String affiliation = (String) appParams.get("affiliation");
        Double revenueGross = (Double) appParams.get("revenueGross");
        Double revenueNet = (Double) appParams.get("revenueNet");
        Double tax = (Double) appParams.get("tax");
        Double shippingGross = (Double) appParams.get("shippingGross");
        Double shippingNet = (Double) appParams.get("shippingNet");
        String currency = (String) appParams.get("currency");
        String type = (String) appParams.get("type");
        Boolean success = (Boolean) appParams.get("success");
        // coupons and items are passed as raw lists; their elements are not cast or examined here.
        List coupons = (List) appParams.get("coupons");
        List items = (List) appParams.get("items");
        Map customValues = (Map) appParams.get("customValues");
        Map restrictions = (Map) appParams.get("restrictions");

        trackingServiceManager.trackPurchase(id, affiliation, revenueGross, revenueNet, tax, shippingGross,
                shippingNet, currency, type, success, coupons, items, customValues, restrictions);
    }

    /**
     * Every top-level field here carries '+'; hits is a Double, so 12 results are described as
     * 12.0.
     */
    @Override
    public Object analyticsLogSearch_spec(String commandName) {
        return new HashMap<String, Object>() {{
            put("+query", String.class);
            put("+success", Boolean.class);
            put("+type", String.class);
            put("+hits", Double.class);
            put("+customValues", new HashMap<String, Object>() {{
                put("+customDimensions", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", String.class);
                    }});
                }});
                put("+customMetrics", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", Double.class);
                    }});
                }});
                put("+customParams", Map.class);
            }});
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});

        }};
    }

    /**
     * Forwards query, success, type and hits with the two shared blocks; success and hits stay
     * boxed, so missing values reach trackSearch as null.
     */
    @Override
    public void analyticsLogSearch(String commandName, Map<String, Object> appParams,
            SGWebView sgWebView) {
        String query = (String) appParams.get("query");
        Boolean success = (Boolean) appParams.get("success");
        String type = (String) appParams.get("type");
        Double hits = (Double) appParams.get("hits");
        Map customValues = (Map) appParams.get("customValues");
        Map restrictions = (Map) appParams.get("restrictions");

        trackingServiceManager.trackSearch(query, success, type, hits, customValues, restrictions);
    }

    /**
     * Same shape as the invite spec: type, id and network without a prefix and name with '+'.
     */
    @Override
    public Object analyticsLogShare_spec(String commandName) {
        return new HashMap<String, Object>() {{
            put("type", String.class);
            put("id", String.class);
            put("+name", String.class);
            put("network", String.class);
            put("+customValues", new HashMap<String, Object>() {{
                put("+customDimensions", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", String.class);
                    }});
                }});
                put("+customMetrics", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", Double.class);
                    }});
                }});
            }});
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});

        }};
    }

    /**
     * Forwards type, id, name and network to trackShare in the same order the invite and like
     * handlers use.
     */
    @Override
    public void analyticsLogShare(String commandName, Map<String, Object> appParams,
            SGWebView sgWebView) {
        String type = (String) appParams.get("type");
        String id = (String) appParams.get("id");
        String name = (String) appParams.get("name");
        String network = (String) appParams.get("network");
        Map customValues = (Map) appParams.get("customValues");
        Map restrictions = (Map) appParams.get("restrictions");

        trackingServiceManager.trackShare(type, id, name, network, customValues, restrictions);
    }

    /**
     * value is the only numeric field and is declared as Double like every number in these specs.
     */
    @Override
    public Object analyticsLogUserTiming_spec(String commandName) {
        return new HashMap<String, Object>() {{
            put("category", String.class);
            put("action", String.class);
            put("name", String.class);
            put("value", Double.class);
            put("+customValues", new HashMap<String, Object>() {{
                put("+customDimensions", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", String.class);
                    }});
                }});
                put("+customMetrics", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", Double.class);
                    }});
                }});
                put("+customParams", Map.class);
            }});
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});

        }};
    }

    /**
     * Narrows value to a long before tracking; because it is unboxed, value must be present, or
     * longValue throws NullPointerException and nothing is tracked.
     */
    @Override
    public void analyticsLogUserTiming(String commandName, Map<String, Object> appParams,
            SGWebView sgWebView) {
        String category = (String) appParams.get("category");
        String action = (String) appParams.get("action");
        String name = (String) appParams.get("name");
        Double value = (Double) appParams.get("value");
        Map customValues = (Map) appParams.get("customValues");
        Map restrictions = (Map) appParams.get("restrictions");

        // longValue drops any fraction toward zero: 1520.8 becomes 1520 and -3.7 becomes -3, NaN
        // becomes 0, and values beyond the long range clamp to Long.MAX_VALUE or Long.MIN_VALUE.
        trackingServiceManager.trackUserTiming(category, action, name, value.longValue(), customValues,
                restrictions);
    }

    /**
     * Same three required-looking strings as the start spec: category, action and name.
     */
    @Override
    public Object analyticsLogUserTimingEnd_spec(String commandName) {
        return new HashMap<String, Object>() {{
            put("category", String.class);
            put("action", String.class);
            put("name", String.class);
            put("+customValues", new HashMap<String, Object>() {{
                put("+customDimensions", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", String.class);
                    }});
                }});
                put("+customMetrics", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", Double.class);
                    }});
                }});
                put("+customParams", Map.class);
            }});
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});

        }};
    }

    /**
     * Requires category, name and action; if any of them is null it writes a warning under TAG and
     * ends no timing. The end call passes name before action, the reverse of the spec and of
     * trackUserTiming, so any change must follow endUserTiming's signature.
     */
    @Override
    public void analyticsLogUserTimingEnd(String commandName, Map<String, Object> appParams,
            SGWebView sgWebView) {
        String category = (String) appParams.get("category");
        String name = (String) appParams.get("name");
        String action = (String) appParams.get("action");
        Map customValues = (Map) appParams.get("customValues");
        Map restrictions = (Map) appParams.get("restrictions");

        // The three null tests run before any tracker call, so a partly filled command has no
        // effect apart from the warning.
        if (category != null && name != null && action != null) {
            trackingServiceManager.endUserTiming(category, name, action, customValues, restrictions);
        } else {
            Logger.warning(TAG, "The command 'analyticsLogUserTimingEnd' is not valid.", true);
        }
    }

    /**
     * Same fields as the end spec, including the shared customParams entry.
     */
    @Override
    public Object analyticsLogUserTimingStart_spec(String commandName) {
        return new HashMap<String, Object>() {{
            put("category", String.class);
            put("action", String.class);
            put("name", String.class);
            put("+customValues", new HashMap<String, Object>() {{
                put("+customDimensions", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", String.class);
                    }});
                }});
                put("+customMetrics", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("index", Double.class);
                        put("value", Double.class);
                    }});
                }});
                put("+customParams", Map.class);
            }});
            put("+restrictions", new HashMap<String, Object>() {{
                put("blacklist", Boolean.class);
                put("trackers", List.class);
            }});

        }};
    }

    /**
     * Applies the same null checks as the end handler, then passes category, name, action and
     * customValues, in that order, to startUserTiming.
     */
    @Override
    public void analyticsLogUserTimingStart(String commandName, Map<String, Object> appParams,
            SGWebView sgWebView) {
        String category = (String) appParams.get("category");
        String name = (String) appParams.get("name");
        String action = (String) appParams.get("action");
        Map customValues = (Map) appParams.get("customValues");

        // Only category, name and action are tested; customValues may be null when it reaches
        // startUserTiming.
        if (category != null && name != null && action != null) {
            trackingServiceManager.startUserTiming(category, name, action, customValues);
        } else {
            Logger.warning(TAG, "The command 'analyticsLogUserTimingStart' is not valid.", true);
        }
    }
}
