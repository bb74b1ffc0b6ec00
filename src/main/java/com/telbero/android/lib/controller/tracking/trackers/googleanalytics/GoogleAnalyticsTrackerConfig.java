/*
 * Sends the shop's tracking callbacks to Google Analytics through one Tracker created for the
 * property id. Values stored with tracker.set stay on the tracker and go with every later hit:
 * sample rate, IP anonymisation, user id, currency and screen name. Call order therefore matters;
 * for example, a screen name set by logContentView or setSessionStart labels the hits that follow
 * it. Most handlers build one hit, add custom dimensions and metrics from the customDimensions and
 * customMetrics lists in the data map through addCustomFromMap, send it, and write a verbose line
 * through logDebugEvent.
 */
package com.telbero.android.lib.controller.tracking.trackers.googleanalytics;

import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.tracking2.TrackingUtil;
import com.telbero.android.lib.controller.c.a.CouponItem;
import com.telbero.android.lib.controller.c.a.ProductItem;
import com.telbero.android.lib.controller.tracking.AbstractTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GoogleAnalyticsTrackerConfig
  extends AbstractTracker
{
  /**
   * The single tracker every hit goes through. Values set on it persist across hits, unlike values
   * put on one builder.
   */
  private Tracker tracker;
  private String tag = getClass().getSimpleName();
  
  public GoogleAnalyticsTrackerConfig(String trackerName, String propertyId, Boolean useNetPrices, Double sampleRate, Boolean anonymizeIp, List<Map<String, Object>> commandDimensions, List<Map<String, Object>> commandMetrics, Map<String, Object> data)
  {
    super(trackerName, data);
    // getInstance returns the shared process-wide GoogleAnalytics object; only the tracker is
    // created per property id.
    GoogleAnalytics analytics = GoogleAnalytics.getInstance(SGAbstractApplication.getContext());
    this.useNetPrices = ((useNetPrices != null) && (useNetPrices.booleanValue()));
    this.tracker = analytics.newTracker(propertyId);
    // &sf is the sample rate in percent, so 50.0 is stored as the string "50.0". A null rate
    // leaves the default in place.
    if (sampleRate != null) {
      this.tracker.set("&sf", Double.toString(sampleRate.doubleValue()));
    }
    // &aip asks for IP anonymisation on every hit from this tracker; a null flag leaves it unset.
    if (anonymizeIp != null) {
      this.tracker.setAnonymizeIp(anonymizeIp.booleanValue());
    }
    // Must come after the tracker is assigned, because setCustomValues sends through it. When both lists
    // are null it sends nothing.
    setCustomValues(commandDimensions, commandMetrics);
    

    // An event hit with no fields of its own goes out on every construction, carrying whatever the
    // tracker already holds.
    this.tracker.send(new HitBuilders.EventBuilder().build());
    Logger.info(this.tag, "Tracker added with trackerName: " + trackerName + " and propertyId: " + propertyId, true);
  }

  @Override
  public final void start() {}
  
  @Override
  public final void setSessionStart(String name) 
  {
	  HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
	    // "&sc" = "start" opens a new session with this hit
	    builder.set("&sc", "start");
	    // The session start is on the builder and applies to this hit only. The screen name is set
	    // on the tracker and stays for all later hits.
	    this.tracker.set("&cd", name);
	    this.tracker.send(builder.build());
	    Logger.verbose(this.tag, "setSessionStart for name: " + name, true);
  }
  
  @Override
  public final void setUserId(String userId, Double age, String gender) 
  {
	  // &uid is the user id. Because it is set on the tracker, every later hit carries it.
	  this.tracker.set("&uid", userId);
	  Logger.verbose(this.tag, "setUserId for userId: " + userId, true);
  }
  
  @Override
  public final void setCustomValues(List<Map<String, Object>> dimensions, List<Map<String, Object>> metrics)
  {
    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
    // Both lists null sends nothing. Empty but non-null lists still send a hit with no custom
    // values.
    boolean send = (dimensions != null) || (metrics != null);

    addDimensionsAndMetrics(builder, dimensions, metrics);
    if (send) {
      this.tracker.send(builder.build());
    }
  }
  
  private static void addDimensionsAndMetrics(HitBuilders.HitBuilder<?> builder, List<Map<String, Object>> commandDimensions, List<Map<String, Object>> commandMetrics)
  {
    if (commandDimensions != null) {
      for (Map<String, Object> dimension : commandDimensions)
      {
        // Each entry needs "index" as a Double, so an Integer there throws ClassCastException. For
        // example, 3.0 becomes index 3.
        int index = ((Double)dimension.get("index")).intValue();
        String value = (String)dimension.get("value");
        // key of the custom dimension with this index
        builder.setCustomDimension(index, value);
      }
    }
    if (commandMetrics != null) {
      for (Map<String, Object> metric : commandMetrics)
      {
        int index = ((Double)metric.get("index")).intValue();
        // The Double is narrowed to float before being sent as text, so 2.5 is sent as "2.5".
        float value = ((Double)metric.get("value")).floatValue();
        // key of the custom metric with this index
        builder.setCustomMetric(index, value);
      }
    }
  }
  
  /**
   * A null map or missing keys give null lists, which addDimensionsAndMetrics skips, so the hit is
   * still sent without custom values.
   */
  private static void addCustomFromMap(HitBuilders.HitBuilder<?> builder, Map<String, Object> data)
  {
    if (data != null) {
      addDimensionsAndMetrics(builder, (List<Map<String, Object>>)data.get("customDimensions"), (List<Map<String, Object>>)data.get("customMetrics"));
    }
  }
  
  @Override
  public final void logPurchase(String orderId, String affiliation, Double revenueGross, Double revenueNet, Double tax, Double shippingGross, Double shippingNet, String currencyCode, String type, List<CouponItem> couponsCode, List<ProductItem> products, Map<String, Object> data)
  {
    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
    builder.setCategory("purchase");
    
    ProductAction productAction = new com.google.android.gms.analytics.ecommerce.ProductAction("purchase");
    
    // All amounts are unboxed and must be non-null. useNetPrices selects the net revenue and
    // shipping; otherwise the gross ones are used.
    productAction.setTransactionId(orderId).setTransactionAffiliation(affiliation).setTransactionRevenue(this.useNetPrices ? revenueNet.doubleValue() : revenueGross.doubleValue()).setTransactionTax(tax.doubleValue()).setTransactionShipping(this.useNetPrices ? shippingNet.doubleValue() : shippingGross.doubleValue());
    builder.setProductAction(productAction);
    
    addCustomFromMap(builder, data);
    List<Product> products_converted = new ArrayList();
    // The list must be non-null and every item needs both prices. Category name, quantity and
    // brand are set only when present.
    for (ProductItem product : products)
    {
      com.google.android.gms.analytics.ecommerce.Product prod = new com.google.android.gms.analytics.ecommerce.Product();
      if (product.categoryName != null) {
        prod.setCategory(product.categoryName);
      }
      prod.setPrice(this.useNetPrices ? product.priceNet.doubleValue() : product.priceGross.doubleValue());
      prod.setId(product.id);
      prod.setName(product.name);
      if (product.quantity != null) {
        prod.setQuantity(product.quantity.intValue());
      }
      if (product.brand != null) {
        prod.setBrand(product.brand);
      }
      products_converted.add(prod);
    }
    for (com.google.android.gms.analytics.ecommerce.Product product : products_converted) {
      builder.addProduct(product);
    }
    // &cu is set on the tracker rather than on the builder, so the currency also stays on hits
    // sent later.
    this.tracker.set("&cu", currencyCode);
    this.tracker.send(builder.build());
    logDebugEvent("purchase", "purchase", null, -1L);
  }
  
  @Override
  public final void logAddPaymentInfo(Boolean success, String name, Map<String, Object> extras)
  {
    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
    builder.setCategory("payment_info");
    builder.setAction("added");
    // name is added only when present, while the log line shows null in that case.
    if (name != null) {
      builder.setLabel(name);
    }
    addCustomFromMap(builder, extras);
    this.tracker.send(builder.build());
    
    logDebugEvent("payment_info", "added", name, -1L);
  }
  
  @Override
  public final void logAddToCart(List<ProductItem> products, Map<String, Object> extras)
  {
    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
    builder.setCategory("cart");
    // Custom values are added once, before the loop, so every per-product hit carries them.
    addCustomFromMap(builder, extras);
    // One builder is reused: each pass overwrites the type-based string and the id, which are
    // logged as action and label, then sends. Two items of type product with ids A and B give two
    // hits, both logged with action product_added. An empty list sends nothing.
    for (ProductItem product : products)
    {
      builder.setAction(product.type + "_added");
      builder.setLabel(product.id);
      this.tracker.send(builder.build());
      
      logDebugEvent("cart", product.type + "_added", product.id, -1L);
    }
  }
  
  @Override
  public final void logAddToWishlist(List<ProductItem> products, Map<String, Object> extras)
  {
    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
    builder.setCategory("wish_list");
    addCustomFromMap(builder, extras);
    // Same reuse of one builder as logAddToCart, logged under the wish_list category.
    for (ProductItem product : products)
    {
      builder.setAction(product.type + "_added");
      builder.setLabel(product.id);
      this.tracker.send(builder.build());
      
      logDebugEvent("wish_list", product.type + "_added", product.id, -1L);
    }
  }
  
  @Override
  public final void logLogin(String method, Map<String, Object> extras)
  {
    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
    builder.setCategory("login");
    builder.setAction("login");
    builder.setLabel(method);
    addCustomFromMap(builder, extras);
    this.tracker.send(builder.build());
    logDebugEvent("login", "login", method, -1L);
  }
  
  @Override
  public final void logCustomEvent(String shortName, String category, String action, String name, Map<String, Object> extras)
  {
    // category, action and name appear in the log line as category, action and label.
    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
    builder.setCategory(category);
    builder.setAction(action);
    builder.setLabel(name);
    addCustomFromMap(builder, extras);
    this.tracker.send(builder.build());
    logDebugEvent(category, action, name, -1L);
  }
  
  @Override
  public final void logInvite(String contentType, String contentId, String name, String network, Map<String, Object> extras)
  {
    // Sends a social hit rather than an event. The fixed string goes with network and contentId,
    // which the log line shows as action and label.
    com.google.android.gms.analytics.HitBuilders.SocialBuilder builder = new com.google.android.gms.analytics.HitBuilders.SocialBuilder();
    builder.setAction("invite");
    builder.setTarget(network);
    builder.setNetwork(contentId);
    addCustomFromMap(builder, extras);
    this.tracker.send(builder.build());
    logDebugEvent("invite", network, contentId, -1L);
  }
  
  @Override
  public final void logLike(String contentType, String contentId, String name, String network, Map<String, Object> extras)
  {
    // Same social hit shape as logInvite; only the fixed string like differs.
    com.google.android.gms.analytics.HitBuilders.SocialBuilder builder = new com.google.android.gms.analytics.HitBuilders.SocialBuilder();
    builder.setAction("like");
    builder.setTarget(network);
    builder.setNetwork(contentId);
    addCustomFromMap(builder, extras);
    this.tracker.send(builder.build());
    logDebugEvent("like", network, contentId, -1L);
  }
  
  @Override
  public final void logShare(String contentType, String contentId, String name, String network, Map<String, Object> extras)
  {
    // Same social hit shape as logInvite; only the fixed string share differs.
    com.google.android.gms.analytics.HitBuilders.SocialBuilder builder = new com.google.android.gms.analytics.HitBuilders.SocialBuilder();
    builder.setAction("share");
    builder.setTarget(network);
    builder.setNetwork(contentId);
    addCustomFromMap(builder, extras);
    this.tracker.send(builder.build());
    logDebugEvent("share", network, contentId, -1L);
  }
  
  @Override
  public final void logCompletedRegistration(String method, Map<String, Object> extras)
  {
    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
    builder.setCategory("registration");
    builder.setAction("completed");
    builder.setLabel(method);
    addCustomFromMap(builder, extras);
    this.tracker.send(builder.build());
    logDebugEvent("registration", "completed", method, -1L);
  }
  @Override
  public final void logTimedEvent(String category, String action, String name, Long duration, Map<String, Object> extras)
  {
    // &utc is the timing category, &utv the timing variable and &utt the time in milliseconds.
    // duration is unboxed, so a null throws before any hit is sent.
    com.google.android.gms.analytics.HitBuilders.TimingBuilder builder = new com.google.android.gms.analytics.HitBuilders.TimingBuilder();
    builder.set("&utc", category);
    builder.set("&utv", TrackingUtil.joinPath(name, action));
    builder.set("&utt", Long.toString(duration.longValue()));
    addCustomFromMap(builder, extras);
    this.tracker.send(builder.build());
    logDebugEvent(category, TrackingUtil.joinPath(name, action), null, duration.longValue());
  }
  
  @Override
  public final void setCampaignWithUrl(String url)
  {
    HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
    // A screen view hit is sent whether or not the url holds campaign text; the campaign fields
    // (&cs source, &cm medium, &cn name, &cc content, &ck term, &ci id, gclid, dclid, ...) come
    // from its utm parameters when it does.
    builder.setCampaignParamsFromUrl(url);
    this.tracker.send(builder.build());
    Logger.verbose(this.tag, "Set campaign with url: " + url);
  }
  
  @Override
  public final void logOpenedFromPushNotification(Map<String, Object> extras)
  {
    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
    builder.setCategory("opened_from_push_notification");
    addCustomFromMap(builder, extras);
    this.tracker.send(builder.build());
    logDebugEvent("opened_from_push_notification", null, null, -1L);
  }
  
  @Override
  public final void logInitiateCheckout(Double valueNet, Double valueGross, String contentType, String contentId, Double numItems, Boolean paymentInfoAvailable, String currency)
  {
    Logger.warning(this.tag, "initiatedCheckout event is not implemented.", true);
  }
  
  @Override
  public final void logSearch(String query, Boolean success, String searchType, Map<String, Object> extras)
  {
    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
    builder.setCategory("search");
    // A searchType of "product" is sent as "product_searched". A null searchType or query adds
    // nothing for that slot.
    if (searchType != null) {
      builder.setAction(searchType + "_searched");
    }
    if (query != null) {
      builder.setLabel(query);
    }
    addCustomFromMap(builder, extras);
    this.tracker.send(builder.build());
    // The log line always shows null action and label, whatever the hit contained.
    logDebugEvent("search", null, null, -1L);
  }
  
  @Override
  public final void logContentView(String pageType, String contentType, String contentId, String name, Map<String, Object> extras)
  {
    // "&cd" is the screen name
    this.tracker.set("&cd", contentId);
    // The screen name stays on the tracker, so every later hit carries it, not just this screen
    // view.
    HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
    addCustomFromMap(builder, extras);
    this.tracker.send(builder.build());
    Logger.verbose(this.tag, "logPageView. setScreenName to: " + contentId, true);
  }
  
  /**
   * The four intro slider callbacks differ only in the action string they pass to
   * logIntroSliderEvent.
   */
  @Override
  public final void logIntroSliderShow(int flag, boolean data)
  {
    logIntroSliderEvent("introslider_show", flag, data);
  }
  
  @Override
  public final void logIntroSliderSkip(int flag, boolean data)
  {
    logIntroSliderEvent("introslider_skip", flag, data);
  }
  
  @Override
  public final void logIntroSliderNext(int flag, boolean data)
  {
    logIntroSliderEvent("introslider_next", flag, data);
  }
  
  @Override
  public final void logIntroSliderPrevious(int flag, boolean data)
  {
    logIntroSliderEvent("introslider_prev", flag, data);
  }
  
  /**
   * flag is widened to long and sent as the event value &ev, and data feeds &ni, the
   * non-interaction field. logIntroSliderSkip(2, true) sends action introslider_skip with &ev "2".
   */
  private void logIntroSliderEvent(String action, long flag, boolean data)
  {
    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
    builder.setCategory("IntroSlider");
    builder.setAction(action);
    builder.set("&ev", Long.toString(flag));
    builder.setNonInteraction(data);
    this.tracker.send(builder.build());
    logDebugEvent("IntroSlider", action, null, flag);
  }
  
  /**
   * Only writes to Logger and sends nothing. Nulls print as the word null, and callers pass -1
   * when there is no value.
   */
  private void logDebugEvent(String category, String action, String label, long value)
  {
    Logger.verbose(this.tag, "Logged Event\ncategory: " + category + "\naction: " + action + "\nlabel: " + label + "\nvalue: " + value, true);
  }
}
