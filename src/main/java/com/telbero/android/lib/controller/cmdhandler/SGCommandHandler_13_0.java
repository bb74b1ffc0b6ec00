package com.telbero.android.lib.controller.cmdhandler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.app.AppServices;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.tracking2.TrackingDispatcher;
import com.telbero.android.lib.controller.tracking.trackers.firebase.FirebaseEventMapper;
import com.telbero.android.lib.controller.tracking.trackers.firebase.FirebaseTracker;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SGCommandHandler_13_0 extends SGCommandHandler_12_0 {
	private String TAG = getClass().getSimpleName();

	public Object sendHttpRequest_spec(String paramString) {
		return new HashMap<String, Object>() {
			{
				put("serial", String.class);
				put("url", String.class);
				put("+method", String.class);
				put("+headers", Map.class);
				put("+body", String.class);
				put("+contentType", String.class);
				put("+timeout", Double.class);
				put("+followRedirects", Boolean.class);
				put("+synchronizeCookies", Boolean.class);
			}
		};
	}

	public void sendHttpRequest(String paramString,
	        Map<String, Object> paramObject, SGWebView paramWebView) {
		final String serial = (String) paramObject.get("serial");
		final String url = (String) paramObject.get("url");
		final String method = (String) paramObject.get("method");
		final Map headers = (Map) paramObject
		        .get("headers");
		final String body = (String) paramObject.get("body");
		final String contentType = (String) paramObject.get("contentType");
		final Double timeout_double = (Double) paramObject.get("timeout");
		int timeout = timeout_double != null ? timeout_double.intValue() : -1;
		Boolean followRedirects_bool = (Boolean) paramObject.get("followRedirects");
		boolean followRedirects = followRedirects_bool == null || followRedirects_bool ? true : false;
		Boolean synchronizeCookies_bool = (Boolean) paramObject.get("synchronizeCookies");
		boolean synchronizeCookies = synchronizeCookies_bool == null || synchronizeCookies_bool ? true : false;


		if (paramWebView == null || serial == null || url == null) {
			Logger.warning(TAG, "The command 'sendHttpRequest' is not valid.",
			        true);
			return;
		}

		AppServices
		        .getInstance()
		        .controllers
		        .httpRequestController
		        .execute(paramWebView.getUniqueId(), serial, url, method, headers, body, contentType, timeout, followRedirects, synchronizeCookies);

	}

	/**
	 * Initializes the Firebase analytics tracker. Only trackerName is
	 * required, the other parameters are optional.
	 */
	public Object analyticsAddFirebase_spec(String paramString) {
		return new HashMap<String, Object>() {
			{
				put("trackerName", String.class);
				put("+useNetPrices", Boolean.class);
				put("+configureEvents", new HashMap<String, Object>() {
					{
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
					}
				});
			}
		};
	}

	public void analyticsAddFirebase(String paramString,
	        Map<String, Object> paramObject, SGWebView paramWebView) {

		if (!FirebaseEventMapper.isFirebaseAvailable()) {
			AppServices.instance.errorLogger
			        .logError("Firebase sdk is not functional.");
			return;
		}

		final String name = (String) paramObject.get("trackerName");
		final Boolean useNetPrices = (Boolean) paramObject.get("useNetPrices");
		final Map disableEvent = (Map) paramObject.get("configureEvents");

		if (name == null) {
			Logger.warning(TAG,
			        "The command 'analyticsAddFirebase' is not valid.", true);
			return;
		}

		TrackingDispatcher trackingServiceManager = this.trackingServiceManager;
		if (trackingServiceManager.firebaseTracker == null) {
			Logger.info(trackingServiceManager.tag,
			        "initialize firebase analytics tracker.", true);
			FirebaseEventMapper eventMapper = new FirebaseEventMapper();
			FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics
			        .getInstance(SGAbstractApplication.getInstance());
			trackingServiceManager.firebaseTracker = new FirebaseTracker(name,
			        useNetPrices, disableEvent, firebaseAnalytics, eventMapper);
			trackingServiceManager.addTracker(name,
			        trackingServiceManager.firebaseTracker);
		} else {
			Logger.error(trackingServiceManager.tag,
			        "A firebase tracker was initialized already", true);
		}
	}

	@Override
	public Object analyticsLogPageview_spec(String paramString) {
		return new HashMap<String, Object>() {
			{
				put("+pageType", String.class);
				put("type", String.class);
				put("id", String.class);
				put("name", String.class);
				put("+customParams", Map.class);
				put("+restrictions", new HashMap<String, Object>() {
					{
						put("blacklist", Boolean.class);
						put("trackers", List.class);
					}
				});
			}
		};
	}

	@Override
	public void analyticsLogPageview(String paramString,
	        Map<String, Object> paramObject, SGWebView paramWebView) {
		final String pageType = (String) paramObject.get("pageType");
		final String type = (String) paramObject.get("type");
		final String id = (String) paramObject.get("id");
		final String name = (String) paramObject.get("name");
		final Map customParams = (Map) paramObject.get("customParams");
		Map restrictions = (Map) paramObject.get("restrictions");

		trackingServiceManager.logPageview(pageType, type, id, name, customParams,
		        restrictions);

	}

	@Override
	public Object analyticsLogPurchase_spec(String paramString) {
		return new HashMap<String, Object>() {
			{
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
				put("+coupons", new ArrayList<Object>() {
					{
						add(new HashMap<String, Object>() {
							{
								put("code", String.class);
								put("+amount", Double.class);
							}
						});
					}
				});
				put("!items", new ArrayList<Object>() {
					{
						add(new HashMap<String, Object>() {
							{
								put("type", String.class);
								put("name", String.class);
								put("id", String.class);
								put("priceNet", Double.class);
								put("priceGross", Double.class);
								put("+quantity", Double.class);
								put("+categoryId", String.class);
								put("+categoryName", String.class);
								put("+currency", String.class);
							}
						});
					}
				});
				put("+customParams", Map.class);
				put("+restrictions", new HashMap<String, Object>() {
					{
						put("blacklist", Boolean.class);
						put("trackers", List.class);
					}
				});
			}
		};
	}

	@Override
	public void analyticsLogPurchase(String paramString,
	        Map<String, Object> paramObject, SGWebView paramWebView) {
		final String id = (String) paramObject.get("id");
		String affiliation = (String) paramObject.get("affiliation");
		final Double revenueGross = (Double) paramObject.get("revenueGross");
		Double revenueNet = (Double) paramObject.get("revenueNet");
		final Double tax = (Double) paramObject.get("tax");
		Double shippingGross = (Double) paramObject.get("shippingGross");
		Double shippingNet = (Double) paramObject.get("shippingNet");
		String currency = (String) paramObject.get("currency");
		final String type = (String) paramObject.get("type");
		Boolean success = (Boolean) paramObject.get("success");
		List coupons = (List) paramObject.get("coupons");
		List items = (List) paramObject.get("items");
		Map customParams = (Map) paramObject.get("customParams");
		Map restrictions = (Map) paramObject.get("restrictions");

		trackingServiceManager.logPurchase(id, affiliation, revenueGross,
		        revenueNet, tax, shippingGross, shippingNet, currency, type,
		        success, coupons, items, customParams, restrictions);
	}

}
