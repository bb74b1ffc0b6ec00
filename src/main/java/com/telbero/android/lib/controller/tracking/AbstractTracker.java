package com.telbero.android.lib.controller.tracking;

import com.telbero.android.lib.controller.c.a.CouponItem;
import com.telbero.android.lib.controller.c.a.ProductItem;

import java.util.List;
import java.util.Map;

public abstract class AbstractTracker {

    /**
     * Name of the tracker
     */
    public String trackerName;

    public boolean pageViewEnabled = true;
    public boolean customEventEnabled = true;
    public boolean timedEventEnabled = true;
    public boolean addToCartEnabled = true;
    public boolean initiateCheckoutEnabled = true;
    public boolean purchaseEnabled = true;
    public boolean shareEnabled = true;
    public boolean likeEnabled = true;
    public boolean inviteEnabled = true;
    public boolean searchEnabled = true;
    public boolean campaignEnabled = true;
    public boolean addToWishlistEnabled = true;
    public boolean addedPaymentInfoEnabled = true;
    public boolean completedRegistrationEnabled = true;
    public boolean loginEnabled = true;
    public boolean openedFromPushNotificationEnabled = true;
    public boolean introSliderShowEnabled = true;
    public boolean introSliderSkipEnabled = true;
    public boolean introSliderNextEnabled = true;
    public boolean introSliderPreviousEnabled = true;

    protected boolean useNetPrices = false;

    /**
     * @param trackerName String - Name
     * @param config     Map<String, Object> - configuration of the enabled events
     */
    public AbstractTracker(String trackerName, Map<String, Object> config) {
        this.trackerName = trackerName;
        applyConfig(config);
    }

    /**
     * Reads the per-event enable flags; a missing flag counts as enabled.
     *
     * @param config Map<String, Object> - configuration of the enabled events
     */
    public final void applyConfig(Map<String, Object> config) {
        if (config != null) {
            pageViewEnabled = (config.get("pageView") == null || (Boolean) config.get("pageView"));
            customEventEnabled = (config.get("customEvent") == null || (Boolean) config.get("customEvent"));
            timedEventEnabled = (config.get("timedEvent") == null || (Boolean) config.get("timedEvent"));
            addToCartEnabled = (config.get("addToCart") == null || (Boolean) config.get("addToCart"));
            initiateCheckoutEnabled = (config.get("initiateCheckout") == null || (Boolean) config.get("initiateCheckout"));
            purchaseEnabled = (config.get("purchase") == null || (Boolean) config.get("purchase"));
            shareEnabled = (config.get("share") == null || (Boolean) config.get("share"));
            likeEnabled = (config.get("like") == null || (Boolean) config.get("like"));
            inviteEnabled = (config.get("invite") == null || (Boolean) config.get("invite"));
            searchEnabled = (config.get("search") == null || (Boolean) config.get("search"));
            campaignEnabled = (config.get("campaign") == null || (Boolean) config.get("campaign"));
            addToWishlistEnabled = (config.get("addToWishlist") == null || (Boolean) config.get("addToWishlist"));
            addedPaymentInfoEnabled = (config.get("addedPaymentInfo") == null || (Boolean) config.get("addedPaymentInfo"));
            completedRegistrationEnabled = (config.get("completedRegistration") == null || (Boolean) config.get("completedRegistration"));
            loginEnabled = (config.get("login") == null || (Boolean) config.get("login"));
            openedFromPushNotificationEnabled = (config.get("openedFromPushNotification") == null || (Boolean) config.get("openedFromPushNotification"));
            introSliderShowEnabled = (config.get("introSliderShow") == null || (Boolean) config.get("introSliderShow"));
            introSliderSkipEnabled = (config.get("introSliderSkip") == null || (Boolean) config.get("introSliderSkip"));
            introSliderNextEnabled = (config.get("introSliderNext") == null || (Boolean) config.get("introSliderNext"));
            introSliderPreviousEnabled = (config.get("introSliderPrevious") == null || (Boolean) config.get("introSliderPrevious"));
        }
    }

    /**
     * Start the tracker
     */
    public abstract void start();

    /**
     * Use this event when you:
     * - Want to track that the intro slider was shown
     *
     * @param slide      int - number of the slide
     * @param value      boolean - the flags value
     */
    public abstract void logIntroSliderShow(int slide, boolean value);

    /**
     * Log event to track payment info
     *
     * @param success         Boolean - paymentInfoAvailable or not
     * @param name            name given with the event
     * @param extras          map with additional data for advanced tracking
     */
    public abstract void logAddPaymentInfo(Boolean success, String name, Map<String, Object> extras);

    /**
     * Log event to track checkout
     *
     * @param priceNet             Double - net price
     * @param priceGross           Double - gross price
     * @param contentType          String - content description
     * @param contentId            String - content ID
     * @param quantity             Double - quantity of given items
     * @param paymentInfoAvailable Boolean - paymentInfo is available
     * @param currency             String - currency code
     */
    public abstract void logInitiateCheckout(Double priceNet, Double priceGross, String contentType, String contentId, Double quantity, Boolean paymentInfoAvailable, String currency);

    /**
     * Set the campaign from the utm parameters of a url
     *
     * @param url          String - url with the campaign parameters
     */
    public abstract void setCampaignWithUrl(String url);

    /**
     * Log event to track search results
     *
     * @param query           String - search string
     * @param success         Boolean - where the search was successful
     * @param searchType      String - type of what was searched
     * @param extras          map with additional data for advanced tracking
     */
    public abstract void logSearch(String query, Boolean success, String searchType, Map<String, Object> extras);

    /**
     * Set the user id, with the user's age and gender where given
     *
     * @param userId     String - the user id
     * @param age        Double - the user's age
     * @param gender     String - the user's gender
     */
    public abstract void setUserId(String userId, Double age, String gender);

    /**
     * Use this event when you:
     * - Want to track registrations
     *
     * @param typeName String - name of the event
     * @param extras  map with additional data for advanced tracking
     */
    public abstract void logCompletedRegistration(String typeName, Map<String, Object> extras);

    /**
     * Use this event when you:
     * - Want to track purchases
     *
     * @param orderId             String - order ID
     * @param affiliation         String - affiliation of the order
     * @param revenueGross        Double - gross revenue
     * @param revenueNet          Double - net revenue
     * @param tax                 Double - the tax amount
     * @param shippingGross       Double - gross shipping cost
     * @param shippingNet         Double - net shipping cost
     * @param currency            String - currency code
     * @param type                String - descriptive text, e.g. "credit-card"
     * @param coupons             {@link java.util.List}<{@link CouponItem}> - for coupon tracking
     * @param products            {@link java.util.List}<{@link ProductItem}> - for product tracking
     * @param extras              map with additional data for advanced tracking
     */
    public abstract void logPurchase(String orderId, String affiliation, Double revenueGross, Double revenueNet, Double tax, Double shippingGross, Double shippingNet, String currency, String type, List<CouponItem> coupons, List<ProductItem> products, Map<String, Object> extras);

    /**
     * Use this event when you:
     * - Want to track advanced user behavior patterns which are not covered by other events
     *
     * @param category String - category part of the event
     * @param action   String - action part of the event
     * @param name     String - name part of the event
     * @param duration interval, e.g. time to load a website
     * @param extras  map with additional data for advanced tracking
     */
    public abstract void logTimedEvent(String category, String action, String name, Long duration, Map<String, Object> extras);

    /**
     * Use this event when you:
     * - Want to track advanced user behavior patterns which are not covered by other events
     *
     * @param shortName String - short name of the event
     * @param category String - category part of the event
     * @param action   String - action part of the event
     * @param name     String - name part of the event
     * @param extras  map with additional data for advanced tracking
     */
    public abstract void logCustomEvent(String shortName, String category, String action, String name, Map<String, Object> extras);

    /**
     * Use this event when you:
     * - Want to set custom dimensions and metrics
     *
     * @param customDimensions  {@link java.util.List} of custom dimension maps
     * @param customMetrics     {@link java.util.List} of custom metric maps
     */
    public abstract void setCustomValues(List<Map<String, Object>> customDimensions, List<Map<String, Object>> customMetrics);

    /**
     * Use this event when you:
     * - Want to track cart additions
     *
     * @param products {@link java.util.List}<{@link ProductItem}> - for product tracking
     * @param extras  map with additional data for advanced tracking
     */
    public abstract void logAddToCart(List<ProductItem> products, Map<String, Object> extras);

    /**
     * Use this event when you:
     * - Want to track that the intro slider was skipped
     *
     * @param slide     Int - number of the slide
     * @param value     boolean - the flags value
     */
    public abstract void logIntroSliderSkip(int slide, boolean value);

    /**
     * Use this event when you:
     * - Want to track wishlist additions
     *
     * @param products {@link java.util.List}<{@link ProductItem}> - for product tracking
     * @param extras  map with additional data for advanced tracking
     */
    public abstract void logAddToWishlist(List<ProductItem> products, Map<String, Object> extras);

    /**
     * Use this event when you:
     * - Want to track successful app launches from a push notification message
     *
     * @param extras map with additional data for advanced tracking
     */
    public abstract void logOpenedFromPushNotification(Map<String, Object> extras);

    /**
     * Use this event when you:
     * - Start a session.
     *
     * @param name      String - name of the session
     */
    public abstract void setSessionStart(final String name);

    /**
     * Use this event when you:
     * - Want to track logins
     *
     * @param loginType String - the type of the login
     * @param extras {@link java.util.Map} of {@link String} to
     *               {@link Object} - for properties (optional)
     */
    public abstract void logLogin(String loginType, Map<String, Object> extras);

    /**
     * Use this event when you:
     * - Want to track invite events
     *
     * @param contentType         String - type of the content
     * @param contentId           String - id of the content
     * @param name                String - name of the content
     * @param network             String - network of the invite
     * @param extras              Map to additional data for advanced tracking
     */
    public abstract void logInvite(String contentType, String contentId, String name, String network, Map<String, Object> extras);

    /**
     * Use this event when you:
     * - Want to track a move to the next intro slide
     *
     * @param slide     int - number of the slide
     * @param value     boolean
     */
    public abstract void logIntroSliderNext(final int slide, final boolean value);

    /**
     * Use this event when you:
     * - Want to track likes
     *
     * @param contentType      String - type of the content
     * @param contentId        String - id of the content
     * @param name             String - name of the content
     * @param network          String - network of the like
     * @param extras           Map to additional data for advanced tracking
     */
    public abstract void logLike(final String contentType, final String contentId, final String name, final String network, final Map<String, Object> extras);

    /**
     * Use this event when you:
     * - Want to track a move to the previous intro slide
     *
     * @param slide     int - number of the slide
     * @param enabled   boolean - enabled or disabled flag
     */
    public abstract void logIntroSliderPrevious(final int slide, final boolean enabled);

    /**
     * Use this event when you:
     * - Want you track each content view
     *
     * @param pageType          type of the viewed page
     * @param contentType       content type
     * @param contentId         identifier of the viewed content
     * @param name              name of the viewed content
     * @param extras           Map to additional data for advanced tracking
     */
    public abstract void logContentView(final String pageType, final String contentType, final String contentId, final String name, final Map<String, Object> extras);

    /**
     * Use this event when you:
     * - Track user sharing
     *
     * @param contentType         String - type of the content
     * @param contentId           String - id of the content
     * @param name                String - name of the content
     * @param network             String - network of the share
     * @param extras              Map to additional data for advanced tracking
     */
    public abstract void logShare(String contentType, String contentId, String name, String network, Map<String, Object> extras);

}
