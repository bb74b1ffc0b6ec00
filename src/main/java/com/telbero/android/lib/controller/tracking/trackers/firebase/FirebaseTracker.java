/*
 * Turns the shop's tracking callbacks into Firebase Analytics events. Each handler copies chosen
 * arguments into a fresh Bundle from FirebaseEventMapper.newBundle(), using Firebase parameter
 * keys. It then passes the bundle and an event name to the private logEvent, which sends it and
 * writes a debug line. The only state is the FirebaseAnalytics instance and the useNetPrices flag
 * inherited from AbstractTracker, which is fixed in the constructor and selects between the net
 * and gross amounts each call receives. Callbacks without a matching Firebase event have empty
 * bodies, and a user id set through setUserId stays on the analytics instance for the events
 * that follow.
 */
package com.telbero.android.lib.controller.tracking.trackers.firebase;

import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.c.a.CouponItem;
import com.telbero.android.lib.controller.c.a.ProductItem;
import com.telbero.android.lib.controller.tracking.AbstractTracker;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FirebaseTracker
  extends AbstractTracker
{
  private FirebaseEventMapper helper;
  private FirebaseAnalytics analytics;
  private String tag = getClass().getSimpleName();
  
  public FirebaseTracker(String trackerName, Boolean useNetPrices, Map<String, Object> data, FirebaseAnalytics analytics, FirebaseEventMapper mapper)
  {
    super(trackerName, data);
    this.helper = mapper;
    // A null flag counts as false, so unboxing the Boolean here can never throw.
    this.useNetPrices = ((useNetPrices != null) && (useNetPrices.booleanValue()));
    this.analytics = analytics;
  }
  
  /**
   * Needs no start step: every event goes straight to the analytics instance handed to the
   * constructor.
   */
  @Override
  public final void start() {}
  
  @Override
  public final void setSessionStart(String name) {}
  
  @Override
  public final void setCustomValues(List<Map<String, Object>> commandDimensions, List<Map<String, Object>> commandMetrics) {}
  
  /**
   * Sends a single ecommerce_purchase event with orderId as the transaction id. Tax, both revenues
   * and both shipping costs are unboxed, so all must be non-null, and the coupons list must be
   * non-null as well.
   */
  @Override
  public final void logPurchase(String orderId, String affiliation, Double revenueGross, Double revenueNet, Double tax, Double shippingGross, Double shippingNet, String currencyCode, String type, List<CouponItem> coupons, List<ProductItem> products, Map<String, Object> data)
  {
    Bundle bundle = FirebaseEventMapper.newBundle();
    bundle.putString("transaction_id", orderId);
    bundle.putString("currency", currencyCode);
    bundle.putDouble("tax", tax.doubleValue());
    bundle.putDouble("shipping", this.useNetPrices ? shippingNet.doubleValue() : shippingGross.doubleValue());
    bundle.putDouble("value", this.useNetPrices ? revenueNet.doubleValue() : revenueGross.doubleValue());
    // Only the first coupon's code is sent. With an empty list the bundle has no coupon key at
    // all.
    if (coupons.size() > 0) {
      bundle.putString("coupon", coupons.get(0).code);
    }
    logEvent("ecommerce_purchase", bundle);
  }
  
  @Override
  public final void logAddPaymentInfo(Boolean success, String name, Map<String, Object> data)
  {
    // The event is sent with a null bundle, so logEvent writes its name without a parameter part.
    logEvent("add_payment_info", null);
  }
  
  @Override
  public final void logAddToCart(List<ProductItem> products, Map<String, Object> data)
  {
    // Sends one add_to_cart event per product, so three items give three events and an empty list
    // sends nothing. Quantity and both prices are unboxed and must be non-null on every item.
    Iterator iterator = products.iterator();
    while (iterator.hasNext())
    {
      ProductItem product = (ProductItem)iterator.next();
      
      Bundle bundle = FirebaseEventMapper.newBundle();
      bundle.putString("item_id", product.id);
      bundle.putString("item_name", product.name);
      bundle.putString("item_category", product.categoryId);
      bundle.putLong("quantity", product.quantity.longValue());
      bundle.putString("currency", product.currency);
      bundle.putDouble("price", this.useNetPrices ? product.priceNet.doubleValue() : product.priceGross.doubleValue());

      logEvent("add_to_cart", bundle);
    }

  }
  
  @Override
  public final void logAddToWishlist(List<ProductItem> products, Map<String, Object> data)
  {
    // Same per-product loop as logAddToCart but without quantity, so a null quantity does not
    // matter here.
    Iterator iterator = products.iterator();
    while (iterator.hasNext())
    {
      ProductItem product = (ProductItem)iterator.next();
      
      Bundle bundle = FirebaseEventMapper.newBundle();
      bundle.putString("item_id", product.id);
      bundle.putString("item_name", product.name);
      bundle.putString("item_category", product.categoryId);
      bundle.putString("currency", product.currency);
      bundle.putDouble("price", this.useNetPrices ? product.priceNet.doubleValue() : product.priceGross.doubleValue());
      logEvent("add_to_wishlist", bundle);
    }

  }
  
  @Override
  public final void logLogin(String method, Map<String, Object> data)
  {
    logEvent("login", null);
  }
  
  @Override
  public final void logOpenedFromPushNotification(Map<String, Object> data)
  {
    logEvent("opened_from_push_notification", null);
  }
  
  @Override
  public final void logCustomEvent(String shortName, String category, String action, String name, Map<String, Object> data)
  {
    // shortName is used as the event name itself, while category and action are stored under
    // category and action.
    Bundle bundle = FirebaseEventMapper.newBundle();
    bundle.putString("category", category);
    bundle.putString("action", action);
    logEvent(shortName, bundle);
  }
  
  @Override
  public final void logInvite(String contentType, String contentId, String name, String network, Map<String, Object> data)
  {
    Bundle bundle = FirebaseEventMapper.newBundle();
    bundle.putString("type", contentType);
    bundle.putString("id", contentId);
    bundle.putString("name", name);
    bundle.putString("network", network);
    logEvent("invite", bundle);
  }
  
  @Override
  public final void logLike(String contentType, String contentId, String name, String network, Map<String, Object> data)
  {
    // Same four parameters as logInvite; only the event name, like, differs.
    Bundle bundle = FirebaseEventMapper.newBundle();
    bundle.putString("type", contentType);
    bundle.putString("id", contentId);
    bundle.putString("name", name);
    bundle.putString("network", network);
    logEvent("like", bundle);
  }
  
  @Override
  public final void logShare(String contentType, String contentId, String name, String network, Map<String, Object> data)
  {
    Bundle bundle = FirebaseEventMapper.newBundle();
    // contentId becomes item_id and contentType content_type.
    bundle.putString("item_id", contentId);
    bundle.putString("content_type", contentType);
    logEvent("share", bundle);
  }
  
  @Override
  public final void logCompletedRegistration(String method, Map<String, Object> data)
  {
    Bundle bundle = FirebaseEventMapper.newBundle();
    bundle.putString("sign_up_method", method);
    logEvent("sign_up", bundle);
  }
  
  @Override
  public final void logTimedEvent(String category, String eventAction, String label, Long value, Map<String, Object> data)
  {
    Bundle bundle = FirebaseEventMapper.newBundle();
    bundle.putString("category", category);
    bundle.putString("action", eventAction);
    bundle.putString("name", label);
    // value is unboxed, so a null duration throws NullPointerException before any event is sent.
    bundle.putLong("value", value.longValue());
    
    logEvent("user_timing", bundle);
  }
  
  @Override
  public final void setCampaignWithUrl(String url)
  {
    // Only URLs that carry utm_source, utm_medium or utm_campaign produce a campaign_details
    // event; other URLs send nothing to Firebase.
    Uri deepLinkUri = Uri.parse(url);

    String source = deepLinkUri.getQueryParameter("utm_source");
    String medium = deepLinkUri.getQueryParameter("utm_medium");
    String campaign = deepLinkUri.getQueryParameter("utm_campaign");

    // Each parameter is added only if present. For a query of utm_source=mail&utm_medium=email the
    // bundle holds source and medium but no campaign key.
    if ((source != null) || (medium != null) || (campaign != null))
    {
      Bundle bundle = FirebaseEventMapper.newBundle();
      if (source != null) {
        bundle.putString("source", source);
      }
      if (medium != null) {
        bundle.putString("medium", medium);
      }
      if (campaign != null) {
        bundle.putString("campaign", campaign);
      }
      logEvent("campaign_details", bundle);
    }

  }
  
  @Override
  public final void logIntroSliderShow(int flag, boolean value) {}
  
  @Override
  public final void logIntroSliderNext(int flag, boolean value) {}
  
  @Override
  public final void setUserId(String userId, Double age, String gender)
  {
    // Sets the Firebase user id, which Firebase attaches to events logged afterwards; no event is
    // sent by this call.
    this.analytics.setUserId(userId);
  }
  
  @Override
  public final void logIntroSliderSkip(int flag, boolean value) {}
  
  @Override
  public final void logIntroSliderPrevious(int flag, boolean value) {}
  
  @Override
  public final void logInitiateCheckout(Double valueNet, Double valueGross, String contentType, String contentId, Double numItems, Boolean paymentInfoAvailable, String currency)
  {
    Bundle bundle = FirebaseEventMapper.newBundle();
    // The content id is sent as the transaction_id.
    bundle.putString("transaction_id", contentId);
    bundle.putString("currency", currency);
    bundle.putDouble("value", this.useNetPrices ? valueNet.doubleValue() : valueGross.doubleValue());
    logEvent("begin_checkout", bundle);
  }
  
  @Override
  public final void logContentView(String pageType, String contentType, String contentId, String name, Map<String, Object> data)
  {
	  
	// A switch on a null String throws NullPointerException, so null is turned into the empty
	// string, which then falls to the default branch.
	if(pageType == null){pageType = "";}
	  
    // "product" sends view_item with contentId and name. "category" sends view_item_list with
    // contentId as the category. Any other pageType, null included, sends select_content with
    // contentType as the content type.
    switch (pageType) {
		case "product":
			Bundle bundle = FirebaseEventMapper.newBundle();
		    bundle.putString("item_id", contentId);
		    bundle.putString("item_name", name);

		    logEvent("view_item", bundle);
			break;
		case "category":
			Bundle listBundle = FirebaseEventMapper.newBundle();
			listBundle.putString("item_category", contentId);
			logEvent("view_item_list", listBundle);
			break;
		default:
			Bundle contentBundle = FirebaseEventMapper.newBundle();
		    contentBundle.putString("item_id", contentId);
		    contentBundle.putString("content_type", contentType);

		    logEvent("select_content", contentBundle);
			break;
	}

  }
  
  @Override
  public final void logSearch(String query, Boolean success, String searchType, Map<String, Object> data)
  {
    Bundle bundle = FirebaseEventMapper.newBundle();
    // A null query still sends a search event, just with an empty bundle.
    if (query != null) {
      bundle.putString("search_term", query);
    }
    logEvent("search", bundle);
  }
  
  /**
   * Every event leaves through here: it is handed to Firebase first, and only then is the debug
   * text built.
   */
  private void logEvent(String event, Bundle bundle)
  {
    this.analytics.logEvent(event, bundle);
    
    String infoText = "Log Event: \n" + event;
    // The login, add_payment_info and push-notification events pass a null bundle, and calling
    // toString on it would throw.
    if (bundle != null) {
      infoText = infoText + "\n with parameters: " + bundle.toString();
    }
    Logger.debug(this.tag, infoText);
  }
}
