/*
 * Collects app tracking calls and fans them out to registered trackers, and also keeps a replay
 * buffer so that trackers registered later still receive earlier events. Each public track method
 * follows the same path: build a typed event, append it to the buffer, filter the registered
 * trackers by the event type and its restrictions, then call the matching log method on each
 * tracker whose per-event flag is enabled. registerTracker walks the buffer and re-dispatches each
 * event by its type. A timer started in the constructor ends buffering after a fixed timeout, so
 * events are buffered and replayed only during that early window. A separate map of open timing
 * sessions lets startUserTiming and endUserTiming measure elapsed seconds and emit a USER_TIMING
 * event.
 */
package com.telbero.android.lib.controller.tracking2;

import com.telbero.android.lib.controller.activity.ActivityResultHandlers.TrackerListener;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.c.a.BaseTrackingEvent;
import com.telbero.android.lib.controller.c.a.BooleanValueEvent;
import com.telbero.android.lib.controller.c.a.CampaignEvent;
import com.telbero.android.lib.controller.c.a.NameEvent;
import com.telbero.android.lib.controller.c.a.CartEvent;
import com.telbero.android.lib.controller.c.a.CountEvent;
import com.telbero.android.lib.controller.c.a.CouponItem;
import com.telbero.android.lib.controller.c.a.ListsEvent;
import com.telbero.android.lib.controller.c.a.EmptyEvent;
import com.telbero.android.lib.controller.c.a.IdEvent;
import com.telbero.android.lib.controller.c.a.ItemsEvent;
import com.telbero.android.lib.controller.c.a.LevelEvent;
import com.telbero.android.lib.controller.c.a.OrderEvent;
import com.telbero.android.lib.controller.c.a.PaymentEvent;
import com.telbero.android.lib.controller.c.a.ProductItem;
import com.telbero.android.lib.controller.c.a.PurchaseEvent;
import com.telbero.android.lib.controller.c.a.RatingEvent;
import com.telbero.android.lib.controller.c.a.RegistrationEvent;
import com.telbero.android.lib.controller.c.a.ScoreEvent;
import com.telbero.android.lib.controller.c.a.ScreenViewEvent;
import com.telbero.android.lib.controller.c.a.SearchEvent;
import com.telbero.android.lib.controller.c.a.ShareEvent;
import com.telbero.android.lib.controller.c.a.ShopEvent;
import com.telbero.android.lib.controller.c.a.SingleValueEvent;
import com.telbero.android.lib.controller.c.a.TrackingSession;
import com.telbero.android.lib.controller.c.a.TransactionEvent;
import com.telbero.android.lib.controller.c.a.PriceEvent;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.tracking.AbstractTracker;
import com.telbero.android.lib.controller.tracking.facebook.FacebookTracker;
import com.telbero.android.lib.controller.tracking.trackers.firebase.FirebaseTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shared state: the trackers map is read by every track method and written by registerTracker, the
 * buffer is appended by every track method and read by registerTracker, and the accepting flag is
 * written from the timer thread.
 */
public final class TrackingDispatcher implements TrackerListener {
	/**
	 * class tag
	 */
    public String tag = getClass().getSimpleName();

	/**
	 * whether events are still buffered for trackers registered later on; cleared when the timer fires
	 */
    public boolean accepting = true;

	/**
	 * the extended event buffer in case a new tracker gets provided later on
	 */
    private List<BaseTrackingEvent> bufferedEvents = new ArrayList<>();

	/**
	 * registered trackers by identifier
	 */
    public Map<String, AbstractTracker> trackers = new HashMap<>();

    public FirebaseTracker service;

	/**
	 * map for user timing events
	 */
    private Map<String, TrackingSession> timingItems = Collections.synchronizedMap(new HashMap<>());
	/**
	 * Owns the background thread that ends buffering; the task cancels it after its one run.
	 */
	private Timer timer;

	/**
     * Register dispatcher as listener. Start the timer that ends event buffering.
     *
     * @param registry in order be informed about lifecycle
     */
    public TrackingDispatcher(final ActivityResultRegistry registry) {

        // Subscribes this dispatcher to lifecycle callbacks, which is how onResume gets called.
        registry.registerListener(this);

        timer = new Timer();
        // The delay is the timeout in seconds converted to milliseconds, e.g. a sessionTimeout of
        // 30 gives 30 * 1000L = 30000 ms; the long literal keeps the product in long arithmetic.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // Runs on the Timer's own thread, not the caller's; from here on bufferEvent drops
                // events and registerTracker skips the replay.
                accepting = false;
                // Cancelling after the single run lets the timer thread end, because no other task
                // is scheduled on it.
                timer.cancel();

            }
        }, TrackingConstants.sessionTimeout * 1000L);

    }

	/**
     * Add the given event to the buffer.
     *
     * @param event the tracking event
     */
    public void bufferEvent(final BaseTrackingEvent event) {

        // Once the window has closed the event is not kept; the calling track method still
        // dispatches it live to trackers already registered.
        if (accepting) {

            bufferedEvents.add(event);

        }
    }

	/**
     * Register a tracker and replay the buffered events on it.
     *
     * @param identifier Identifier of given abstract tracker.
     * @param tracker    The tracker.
     */
    public void registerTracker(final String identifier, final AbstractTracker tracker) {

		// The tracker is stored before the replay, and it is stored whether or not the window is
		// still open, so it receives live events from now on either way.
		trackers.put(identifier, tracker);
		// Replay happens only inside the buffering window; after the timer fires, a newly
		// registered tracker starts with the next live event.
		if (accepting) {
			Logger.info(tag, "Log buffered events on tracking service -> " + tracker.trackerName);
			// Events are replayed in the order they were tracked, e.g. a LOGIN buffered before a
			// PURCHASE reaches the new tracker in that same order.
			for (int i = 0; i < bufferedEvents.size(); i++) {
				BaseTrackingEvent event = bufferedEvents.get(i);
				// A null entry can only come from a caller passing null to bufferEvent; it is
				// skipped rather than dispatched.
				if (event != null) {
					// Each case casts to the event class that the matching track method builds for
					// that type, e.g. LOGIN to ScreenViewEvent as built in trackLogin; an event
					// built with another class for the same type would throw ClassCastException
					// here.
					switch (event.type) {
						case CUSTOM_EVENT:
							CampaignEvent currentEvent = ((CampaignEvent) event);
							// The replay checks restrictions one tracker at a time with isAllowed,
							// while live dispatch filters the whole map with filterTrackers; both
							// use the event's type and restrictions.
							boolean allowed = TrackingUtil.isAllowed(currentEvent.type, tracker.trackerName, currentEvent.restrictions);
							if (tracker.customEventEnabled && allowed) {
								tracker.logCustomEvent(currentEvent.shortName, currentEvent.category,
											currentEvent.action, currentEvent.name, currentEvent.params);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + " does not track 'customEvent' event.", true);
							}
							break;
						case SET_USER_ID:
							// The SET_USER_ID, SET_SESSION_START and SET_CUSTOM_VALUES cases call
							// the tracker with no enabled flag and no restriction check; no method
							// in this class buffers these three types or SET_CAMPAIGN_WITH_URL, so
							// they reach this switch only through a direct bufferEvent call.
							PriceEvent userIdEvent = (PriceEvent) event;
							tracker.setUserId(userIdEvent.userId, userIdEvent.age, userIdEvent.gender);
							break;
						case INTRO_SLIDER_SHOW:
							LevelEvent lvlEvent = (LevelEvent) event;
							allowed = TrackingUtil.isAllowed(lvlEvent.type, tracker.trackerName, lvlEvent.restrictions);
							if (tracker.introSliderShowEnabled && allowed) {
								// Replay passes the active value stored in the event, while the
								// live trackIntroSlider methods always pass true.
								tracker.logIntroSliderShow(lvlEvent.value, lvlEvent.active);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + " does not track 'introSliderShow' event.", true);
							}
							break;
						case INTRO_SLIDER_SKIP:
							CountEvent countEvent = (CountEvent) event;
							allowed = TrackingUtil.isAllowed(countEvent.type, tracker.trackerName, countEvent.restrictions);
							if (tracker.introSliderSkipEnabled && allowed) {
								tracker.logIntroSliderSkip(countEvent.value, countEvent.active);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + " does not track 'introSliderSkip' event.", true);
							}
							break;
						case INTRO_SLIDER_NEXT:
							RatingEvent ratingEvent = (RatingEvent) event;
							allowed = TrackingUtil.isAllowed(ratingEvent.type, tracker.trackerName, ratingEvent.restrictions);
							if (tracker.introSliderNextEnabled && allowed) {
								tracker.logIntroSliderNext(ratingEvent.value, ratingEvent.active);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + " does not track 'introSliderNext' event.", true);
							}
							break;
						case INTRO_SLIDER_PREVIOUS:
							ScoreEvent scoreEvent = (ScoreEvent) event;
							allowed = TrackingUtil.isAllowed(scoreEvent.type, tracker.trackerName, scoreEvent.restrictions);
							if (tracker.introSliderPreviousEnabled && allowed) {
								tracker.logIntroSliderPrevious(scoreEvent.value, scoreEvent.active);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + " does not track 'introSliderPrev' event.", true);
							}
							break;
						case LOGIN:
							ScreenViewEvent loginEvent = (ScreenViewEvent) event;
							allowed = TrackingUtil.isAllowed(loginEvent.type, tracker.trackerName, loginEvent.restrictions);
							if (tracker.loginEnabled && allowed) {
								tracker.logLogin(loginEvent.loginType, loginEvent.params);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + " does not track 'like' event.", true);
							}
							break;
						case SET_SESSION_START:
							tracker.setSessionStart(((IdEvent) event).name);
							break;
						case USER_TIMING:
							TransactionEvent timingEvent = (TransactionEvent) event;
							allowed = TrackingUtil.isAllowed(timingEvent.type, tracker.trackerName, timingEvent.restrictions);
							if (tracker.timedEventEnabled && allowed) {
								tracker.logTimedEvent(timingEvent.category, timingEvent.action,
										timingEvent.name, timingEvent.time, timingEvent.params);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + " does not track 'userTiming' event.", true);
							}
							break;
						case OPENED_FROM_PUSH_NOTIFICATION:
							EmptyEvent emptyEvent = (EmptyEvent) event;
							allowed = TrackingUtil.isAllowed(emptyEvent.type, tracker.trackerName, emptyEvent.restrictions);
							if (tracker.openedFromPushNotificationEnabled && allowed) {
								tracker.logOpenedFromPushNotification(emptyEvent.params);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + " does not track 'like' event.", true);
							}
							break;
						case ADDED_PAYMENT_INFO:
							BooleanValueEvent paymentInfoEvent = (BooleanValueEvent) event;
							allowed = TrackingUtil.isAllowed(paymentInfoEvent.type, tracker.trackerName, paymentInfoEvent.restrictions);
							if (tracker.addedPaymentInfoEnabled && allowed) {
								// Unboxing the flag throws NullPointerException if the event was
								// built with a null Boolean, which ends the replay loop for the
								// remaining events.
								tracker.logAddPaymentInfo(paymentInfoEvent.flag.booleanValue(), paymentInfoEvent.label,
										paymentInfoEvent.params);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + " does not track 'addedPaymentInfo' event.", true);
							}
							break;
						case ADD_TO_CART:
							CartEvent cartEvent = (CartEvent) event;
							allowed = TrackingUtil.isAllowed(cartEvent.type, tracker.trackerName, cartEvent.restrictions);
							if (tracker.addToCartEnabled && allowed) {
								tracker.logAddToCart(cartEvent.items, cartEvent.params);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + " does not track 'addToCart' event.", true);
							}
							break;
						case ADD_TO_WISH_LIST:
							ItemsEvent wishListEvent = (ItemsEvent) event;
							allowed = TrackingUtil.isAllowed(wishListEvent.type, tracker.trackerName, wishListEvent.restrictions);
							if (tracker.addToWishlistEnabled && allowed) {
								tracker.logAddToWishlist(wishListEvent.items, wishListEvent.params);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + " does not track 'addToWishlist' event.", true);
							}
							break;
						case COMPLETED_REGISTRATION:
							SingleValueEvent completedRegistrationEvent = (SingleValueEvent) event;
							allowed = TrackingUtil.isAllowed(completedRegistrationEvent.type, tracker.trackerName,
									completedRegistrationEvent.restrictions);
							if (tracker.completedRegistrationEnabled && allowed) {
								tracker.logCompletedRegistration(completedRegistrationEvent.name, completedRegistrationEvent.params);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + " does not track 'completedRegistration' event.", true);
							}
							break;
						case INITIATED_CHECKOUT:
							PurchaseEvent checkoutEvent = (PurchaseEvent) event;
							allowed = TrackingUtil.isAllowed(checkoutEvent.type, tracker.trackerName, checkoutEvent.restrictions);
							if (tracker.initiateCheckoutEnabled && allowed) {
								tracker.logInitiateCheckout(checkoutEvent.valueNet, checkoutEvent.valueGross, checkoutEvent.contentType,
										checkoutEvent.contentId, checkoutEvent.numItems, checkoutEvent.paymentInfoAvailable, checkoutEvent.currency);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + " does not track  'initiatedCheckout' event.", true);
							}
							break;
						case INVITE:
							SearchEvent inviteEvent = (SearchEvent) event;
							allowed = TrackingUtil.isAllowed(inviteEvent.type, tracker.trackerName, inviteEvent.restrictions);
							if (tracker.inviteEnabled && allowed) {
								tracker.logInvite(inviteEvent.contentType, inviteEvent.contentId, inviteEvent.name,
										inviteEvent.network, inviteEvent.params);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + "does not track 'invite' event.", true);
							}
							break;
						case LIKE:
							ShareEvent likeEvent = (ShareEvent) event;
							allowed = TrackingUtil.isAllowed(likeEvent.type, tracker.trackerName, likeEvent.restrictions);
							if (tracker.likeEnabled && allowed) {
								tracker.logLike(likeEvent.contentType, likeEvent.contentId, likeEvent.name,
										likeEvent.network, likeEvent.params);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + " does not track 'like' event.", true);
							}
							break;
						case PAGE_VIEW:
							ShopEvent pageViewEvent = (ShopEvent) event;
							allowed = TrackingUtil.isAllowed(pageViewEvent.type, tracker.trackerName, pageViewEvent.restrictions);
							if (tracker.pageViewEnabled && allowed) {
								tracker.logContentView(pageViewEvent.pageType, pageViewEvent.contentType, pageViewEvent.contentId,
										pageViewEvent.name, pageViewEvent.params);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + " does not track 'pageView' event.", true);
							}
							break;
						case PURCHASE:
							OrderEvent orderEvent = (OrderEvent) event;
							allowed = TrackingUtil.isAllowed(orderEvent.type, tracker.trackerName, orderEvent.restrictions);
							if (tracker.purchaseEnabled && allowed) {
								// Replays the coupons and items lists that were already converted
								// when the event was built, so the tracker gets the same objects a
								// live call received.
								tracker.logPurchase(orderEvent.orderId, orderEvent.affiliation, orderEvent.revenueGross,
										orderEvent.revenueNet, orderEvent.tax, orderEvent.shippingGross, orderEvent.shippingNet,
										orderEvent.currency, orderEvent.purchaseType, orderEvent.coupons,
										orderEvent.items, orderEvent.params);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + " does not track 'purchase' event.", true);
							}
							break;
						case SEARCH:
							PaymentEvent searchEvent = (PaymentEvent) event;
							allowed = TrackingUtil.isAllowed(searchEvent.type, tracker.trackerName, searchEvent.restrictions);
							if (tracker.searchEnabled && allowed) {
								tracker.logSearch(searchEvent.query, searchEvent.success, searchEvent.searchType, searchEvent.params);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + " does not track 'search' event.", true);
							}
							break;
						case SHARE:
							RegistrationEvent shareEvent = (RegistrationEvent) event;
							allowed = TrackingUtil.isAllowed(shareEvent.type, tracker.trackerName, shareEvent.restrictions);
							if (tracker.shareEnabled && allowed) {
								tracker.logShare(shareEvent.contentType, shareEvent.contentId, shareEvent.name,
										shareEvent.network, shareEvent.params);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + " does not track 'share' event.", true);
							}
							break;
						case SET_CUSTOM_VALUES:
							ListsEvent customValuesEvent = (ListsEvent) event;
							tracker.setCustomValues(customValuesEvent.customDimensions, customValuesEvent.customMetrics);
							break;
						case SET_CAMPAIGN_WITH_URL:
							NameEvent campaignUrlEvent = (NameEvent) event;
							allowed = TrackingUtil.isAllowed(campaignUrlEvent.type, tracker.trackerName, campaignUrlEvent.restrictions);
							if (tracker.campaignEnabled && allowed) {
								tracker.setCampaignWithUrl(campaignUrlEvent.url);
							} else {
								Logger.verbose(tag, "Tracker: " + tracker.trackerName + " does not track 'setCampaignWithUrl' event.", true);
							}
							break;
		                // Any type without a case here is kept in the buffer but never replayed.
		                default:
							// do nothing
		                    break;
		            }
		        }
		    }
		} else {
			// Not reached when the trackers map lacks the identifier; the tracker was still added
			// above, and only the replay is skipped.
			Logger.info(tag, "TrackingService '" + tracker.trackerName + "' will not get buffered events.",
						true);
		}
	}

	/**
	 * FACEBOOK TRACKER
     *
     * @param identifier trackerIdentifier
	 * @param useNetPrices whether the tracker reports net prices
	 * @param facebookEvents facebookEvents
     */
	public void initFacebookTracker(final String identifier, Boolean useNetPrices, Map<String, Object> facebookEvents) {
		Logger.verbose(tag, "initialize facebook tracker.", true);
		// The getInstance result decides registration: a non-null tracker is registered under the
		// same identifier and gets the buffered events, while null only logs a warning.
		FacebookTracker facebookTracker = FacebookTracker.getInstance(identifier, useNetPrices, facebookEvents);
		if (facebookTracker != null) {
			registerTracker(identifier, facebookTracker);
		} else {
			Logger.warning(tag, "FacebookTracker is initialized already. No new tracker will be initialized for identifier -> " + identifier, true);
		}
	}

	/**
	 * Configure an initialized tracker with given config.
     *
	 * @param  identifier trackers to get configured
	 * @param  config configuration
     */
	public void configureTracker(final String identifier, final Map<String, Object> config) {
		// Only trackers already registered through registerTracker or initFacebookTracker can be
		// configured; order matters, so register first.
		AbstractTracker tracker = trackers.get(identifier);
		if (tracker != null) {
			// The config is applied only when it is non-null and has at least one entry; an empty
			// map only logs a warning.
			if (config != null && (config == null || config.size() != 0)) {
				tracker.applyConfig(config);
			} else {
				Logger.warning(tag, "Config map is null or has size of 0 for tracker: " + identifier);
			}
		} else {
			Logger.warning(tag, "No tracker is found for given name: " + identifier, true);
		}
	}

    /**
     * A null success unboxes with NullPointerException at the log call, but only once a filtered
     * tracker has the flag enabled; by then the event is already buffered.
     */
    public void trackAddedPaymentInfo(
			final Boolean success,
			final String name,
			final Map<String, Object> params,
			final Map<String, Object> restrictions
	) {
		// Buffering comes before live dispatch in every track method, so the event is stored even
		// if a tracker call below throws.
		bufferEvent(new BooleanValueEvent(
                TrackingConstants.EventType.ADDED_PAYMENT_INFO,
                success,
                name,
                params,
                restrictions
        ));

		// filterTrackers gets the whole map and returns only the trackers the restrictions allow
		// for this type; the enabled flag is then checked per tracker.
		final List<AbstractTracker> filteredTrackers =
				TrackingUtil.filterTrackers(TrackingConstants.EventType.ADDED_PAYMENT_INFO, trackers, restrictions);
		for (AbstractTracker addedPaymentInfoTracker : filteredTrackers) {
			if (addedPaymentInfoTracker.addedPaymentInfoEnabled) {
				addedPaymentInfoTracker.logAddPaymentInfo(success.booleanValue(), name, params);
			} else {
				Logger.verbose(tag, "tracker: " + addedPaymentInfoTracker.trackerName + " does not track 'addedPaymentInfo' event.", true);
            }
		}
    }

	public void trackAddToCart(
            final List<Map<String, Object>> items,
            final String position,
            final Map<String, Object> params,
            final Map<String, Object> restrictions
	) {
		// Raw item maps are converted once and the same converted list is both stored in the
		// buffered event and sent live.
		final List<ProductItem> eventItems = TrackingUtil.toEventItems(items);
		// position is stored in the buffered event only; neither the live call nor the replay
		// passes it on to the tracker.
		bufferEvent(new CartEvent(
				TrackingConstants.EventType.ADD_TO_CART,
                eventItems,
                position,
                params,
                restrictions
		));

		final List<AbstractTracker> filteredTrackers =
				TrackingUtil.filterTrackers(TrackingConstants.EventType.ADD_TO_CART, trackers, restrictions);
		for (AbstractTracker addToCartTracker : filteredTrackers) {
			if (addToCartTracker.addToCartEnabled) {
				addToCartTracker.logAddToCart(eventItems, params);
			} else {
				Logger.verbose(tag, "tracker: " + addToCartTracker.trackerName + " does not track 'addToCart' event.", true);
			}
		}
	}

	public void trackAddToWishList(
			final List<Map<String, Object>> items,
			final Map<String, Object> params,
			final Map<String, Object> restrictions
	) {
		// Same conversion as in trackAddToCart; the wish-list event stores no position.
		final List<ProductItem> eventItems = TrackingUtil.toEventItems(items);
		bufferEvent(new ItemsEvent(
				TrackingConstants.EventType.ADD_TO_WISH_LIST,
				eventItems,
				params,
				restrictions
		));

		final List<AbstractTracker> filteredTrackers =
				TrackingUtil.filterTrackers(TrackingConstants.EventType.ADD_TO_WISH_LIST, trackers, restrictions);
		for (AbstractTracker addToWishlistTracker : filteredTrackers) {
			if (addToWishlistTracker.addToWishlistEnabled) {
				addToWishlistTracker.logAddToWishlist(eventItems, params);
			} else {
				Logger.verbose(tag, "tracker: " + addToWishlistTracker.trackerName + " does not track 'addToWishList' event.", true);
			}
		}
	}

	public void trackCompletedRegistration(final String methodName,
	                                       final Map<String, Object> params,
	                                       final Map<String, Object> restrictions) {
		// The registration method name is stored in the event's name field and replayed from
		// there.
		bufferEvent(new SingleValueEvent(
                TrackingConstants.EventType.COMPLETED_REGISTRATION,
                methodName,
                params,
                restrictions
        ));

		final List<AbstractTracker> filteredTrackers =
				TrackingUtil.filterTrackers(TrackingConstants.EventType.COMPLETED_REGISTRATION, trackers, restrictions);
		for (AbstractTracker completedRegistrationTracker : filteredTrackers) {
			if (completedRegistrationTracker.completedRegistrationEnabled) {
				completedRegistrationTracker
						.logCompletedRegistration(methodName, params);
			} else {
				Logger.verbose(tag, "tracker: " + completedRegistrationTracker.trackerName + " does not track 'completedRegistration' event.", true);
            }
		}
    }

	/**
	 * shortName, category, action and name are passed through unchanged to each tracker and to the
	 * replay.
	 */
	public void trackCustomEvent(
			final String shortName,
			final String category,
			final String action,
			final String name,
			final Map<String, Object> params,
			final Map<String, Object> restrictions
	) {
		bufferEvent(new CampaignEvent(
				TrackingConstants.EventType.CUSTOM_EVENT,
				shortName,
				category,
				action,
				name,
				params,
				restrictions
		));

		final List<AbstractTracker> filteredTrackers =
				TrackingUtil.filterTrackers(TrackingConstants.EventType.CUSTOM_EVENT, trackers, restrictions);
		for (AbstractTracker customEventTracker : filteredTrackers) {
			if (customEventTracker.customEventEnabled) {
				customEventTracker
						.logCustomEvent(shortName, category, action, name, params);
			} else {
				Logger.verbose(tag, "tracker: " + customEventTracker.trackerName + " does not track 'customEvent' event.", true);
            }
		}
    }

	/**
	 * The buffered PurchaseEvent also stores params and restrictions, but the tracker call takes
	 * only the seven checkout values, in the same order on live dispatch and on replay.
	 */
	public void trackInitiatedCheckout(final Double valueNet,
	                                   final Double valueGross,
	                                   final String contentType,
	                                   final String contentId,
	                                   final Double numItems,
	                                   final Boolean paymentInfoAvailable,
	                                   final String currency,
			final Map<String, Object> params,
			final Map<String, Object> restrictions) {
		bufferEvent(new PurchaseEvent(
				TrackingConstants.EventType.INITIATED_CHECKOUT,
				valueNet,
				valueGross,
				contentType,
				contentId,
				numItems,
				paymentInfoAvailable,
				currency,
				params,
				restrictions
		));

		final List<AbstractTracker> filteredTrackers =
				TrackingUtil.filterTrackers(TrackingConstants.EventType.INITIATED_CHECKOUT, trackers, restrictions);
		for (AbstractTracker initiateCheckOutTracker : filteredTrackers) {
			if (initiateCheckOutTracker.initiateCheckoutEnabled) {
				initiateCheckOutTracker
                        .logInitiateCheckout(
                                valueNet,
                                valueGross,
                                contentType,
                                contentId,
                                numItems,
                                paymentInfoAvailable,
                                currency
                        );
			} else {
				Logger.verbose(tag, "tracker: " + initiateCheckOutTracker.trackerName + " does not track 'initiatedCheckout' event.", true);
			}
		}
	}

	/**
	 * The invite is stored in a SearchEvent, and the replay casts INVITE events back to that
	 * class.
	 */
	public void trackInvite(
			final String contentType,
			final String contentId,
			final String name,
			final String network,
			final Map<String, Object> params,
			final Map<String, Object> restrictions
	) {
		bufferEvent(new SearchEvent(
				TrackingConstants.EventType.INVITE,
				contentType,
				contentId,
				name,
				network,
				params,
				restrictions
		));

		final List<AbstractTracker> filteredTrackers =
				TrackingUtil.filterTrackers(TrackingConstants.EventType.INVITE, trackers, restrictions);
		for (AbstractTracker inviteTracker : filteredTrackers) {
			if (inviteTracker.inviteEnabled) {
				inviteTracker.logInvite(contentType, contentId, name, network, params);
			} else {
				Logger.verbose(tag, "tracker: " + inviteTracker.trackerName + " does not track 'invite' event.", true);
			}
		}
	}

	/**
	 * The like is stored in a ShareEvent, and the replay casts LIKE events back to that class.
	 */
	public void trackLike(final String contentType,
	                      final String contentId,
	                      final String name,
	                      final String network,
	                      final Map<String, Object> params,
			final Map<String, Object> restrictions) {
		bufferEvent(new ShareEvent(
				TrackingConstants.EventType.LIKE,
				contentType,
				contentId,
				name,
				network,
				params,
				restrictions
		));

		final List<AbstractTracker> filteredTrackers =
				TrackingUtil.filterTrackers(TrackingConstants.EventType.LIKE, trackers, restrictions);
		for (AbstractTracker likeTracker : filteredTrackers) {
			if (likeTracker.likeEnabled) {
				likeTracker.logLike(contentType, contentId, name, network, params);
			} else {
				Logger.verbose(tag, "tracker: " + likeTracker.trackerName + " does not track 'like' event.", true);
			}
		}
	}

	/**
	 * The slide number is boxed into the RatingEvent; the live call below marks the slide as
	 * active.
	 */
	public void trackIntroSliderNext(int slideNumber, Map<String, Object> restrictions) {

		bufferEvent(new RatingEvent(
				TrackingConstants.EventType.INTRO_SLIDER_NEXT,
				slideNumber,
				restrictions
		));

		List<AbstractTracker> filteredTrackers =
				TrackingUtil.filterTrackers(TrackingConstants.EventType.INTRO_SLIDER_NEXT, trackers, restrictions);
		for (AbstractTracker introNextTracker : filteredTrackers) {
			if (introNextTracker.introSliderNextEnabled) {
				// Always passes true for active on live dispatch.
				introNextTracker.logIntroSliderNext(slideNumber, true);
			} else {
				Logger.verbose(tag, "tracker: " + introNextTracker.trackerName + " does not track 'introSliderNext' event.", true);
			}
		}
	}

	public void trackIntroSliderPrevious(int slideNumber, Map<String, Object> restrictions) {

		bufferEvent(new ScoreEvent(
				TrackingConstants.EventType.INTRO_SLIDER_PREVIOUS,
				slideNumber,
				restrictions
		));

		List<AbstractTracker> filteredTrackers =
				TrackingUtil.filterTrackers(TrackingConstants.EventType.INTRO_SLIDER_PREVIOUS, trackers, restrictions);
		for (AbstractTracker introPreviousTracker : filteredTrackers) {
			if (introPreviousTracker.introSliderPreviousEnabled) {
				// As for the next slide, live calls always pass true for active.
				introPreviousTracker.logIntroSliderPrevious(slideNumber, true);
			} else {
				Logger.verbose(tag, "tracker: " + introPreviousTracker.trackerName + " does not track 'introSliderPrev' event.", true);
			}
		}
	}

	/**
	 * The login is stored in a ScreenViewEvent, and the replay casts LOGIN events back to that
	 * class.
	 */
	public void trackLogin(
            final String loginType,
            final Map<String, Object> params,
            final Map<String, Object> restrictions
	) {
		bufferEvent(new ScreenViewEvent(
                TrackingConstants.EventType.LOGIN,
                loginType,
                params,
                restrictions
        ));

		final List<AbstractTracker> filteredTrackers =
				TrackingUtil.filterTrackers(TrackingConstants.EventType.LOGIN, trackers, restrictions);
		for (AbstractTracker loginTracker : filteredTrackers) {
			if (loginTracker.loginEnabled) {
				loginTracker.logLogin(loginType, params);
			} else {
				Logger.verbose(tag, "tracker: " + loginTracker.trackerName + " does not track 'login' event.", true);
			}
		}
	}

	/**
	 * Carries only params and restrictions, and the tracker receives just the params.
	 */
	public void trackOpenedFromPushNotification(Map<String, Object> params, Map<String, Object> restrictions) {
		bufferEvent(new EmptyEvent(
                TrackingConstants.EventType.OPENED_FROM_PUSH_NOTIFICATION,
				params,
				restrictions
        ));

		final List<AbstractTracker> filteredTrackers =
				TrackingUtil.filterTrackers(TrackingConstants.EventType.OPENED_FROM_PUSH_NOTIFICATION, trackers, restrictions);
		for (AbstractTracker pushNotificationTracker : filteredTrackers) {
			if (pushNotificationTracker.openedFromPushNotificationEnabled) {
				pushNotificationTracker.logOpenedFromPushNotification(params);
			} else {
				Logger.verbose(tag, "tracker: " + pushNotificationTracker.trackerName + " does not track 'login' event.", true);
			}
		}
	}

	/**
	 * Stored in a ShopEvent and sent to each tracker through logContentView with the same five
	 * values.
	 */
	public void trackPageView(
            final String pageType,
            final String contentType,
            final String contentId,
            final String name,
            final Map<String, Object> params,
            final Map<String, Object> restrictions
	) {
		bufferEvent(new ShopEvent(
				TrackingConstants.EventType.PAGE_VIEW,
                pageType,
                contentType,
                contentId,
                name,
                params,
                restrictions
		));

		final List<AbstractTracker> filteredTrackers =
				TrackingUtil.filterTrackers(TrackingConstants.EventType.PAGE_VIEW, trackers, restrictions);
		for (AbstractTracker pageViewTracker : filteredTrackers) {
			if (pageViewTracker.pageViewEnabled) {
				pageViewTracker.logContentView(pageType, contentType, contentId, name, params);
			} else {
				Logger.verbose(tag, "tracker: " + pageViewTracker.trackerName + " does not track 'pageview' event.", true);
			}
		}
	}

	/**
	 * success is stored in the buffered OrderEvent, but neither the live call nor the replay
	 * passes it to logPurchase.
	 */
	public void trackPurchase(final String orderId,
	                          final String affiliation,
	                          final Double revenueGross,
	                          final Double revenueNet,
	                          final Double tax,
	                          final Double shippingGross,
	                          final Double shippingNet,
	                          final String currency,
	                          final String purchaseType,
	                          final Boolean success,
	                          final List<Map<String, Object>> coupons,
			final List<Map<String, Object>> products,
			final Map<String, Object> params,
			final Map<String, Object> restrictions) {

		final List<ProductItem> eventProducts = TrackingUtil.toEventItems(products);
		// A null coupon list becomes an empty list, so trackers always get a non-null coupon list;
		// each coupon map is wrapped in its own CouponItem, e.g. two maps give two items in the
		// same order.
		List<CouponItem> eventCoupons = new ArrayList<>();
		if (coupons != null) {
			for (Map<String, Object> coupon : coupons) {
				eventCoupons.add(new CouponItem(coupon));
			}
		}

		// The buffered event and the live calls below share the same coupon and product list
		// instances.
		bufferEvent(new OrderEvent(
				TrackingConstants.EventType.PURCHASE,
				orderId,
				affiliation,
				revenueGross,
				revenueNet,
				tax,
				shippingGross,
				shippingNet,
				currency,
				purchaseType,
				success,
				eventCoupons,
				eventProducts,
				params,
				restrictions
		));

		final List<AbstractTracker> filteredTrackers =
				TrackingUtil.filterTrackers(TrackingConstants.EventType.PURCHASE, trackers, restrictions);
		for (AbstractTracker purchaseTracker : filteredTrackers) {
			if (purchaseTracker.purchaseEnabled) {
				// Coupons and products are passed as the converted item lists, not as the raw maps
				// the caller supplied.
				purchaseTracker
                        .logPurchase(
                                orderId,
                                affiliation,
                                revenueGross,
                                revenueNet,
                                tax,
                                shippingGross,
                                shippingNet,
                                currency,
                                purchaseType,
                                eventCoupons,
                                eventProducts,
                                params
                        );
			} else {
				Logger.verbose(tag, "tracker: " + purchaseTracker.trackerName + " does not track 'purchase' event.", true);
			}
		}
	}

	public void trackSearch(final String query,
	                        final Boolean success,
	                        final String searchType,
	                        final Double hits,
			final Map<String, Object> params,
			final Map<String, Object> restrictions) {
		// hits is stored only in the buffered PaymentEvent; the live call and the replay both send
		// query, success, searchType and params.
		bufferEvent(new PaymentEvent(
				TrackingConstants.EventType.SEARCH,
				query,
				success,
				searchType,
				hits,
				params,
				restrictions
		));

		final List<AbstractTracker> filteredTrackers =
				TrackingUtil.filterTrackers(TrackingConstants.EventType.SEARCH, trackers, restrictions);
		for (AbstractTracker searchTracker : filteredTrackers) {
			if (searchTracker.searchEnabled) {
				searchTracker.logSearch(query, success, searchType, params);
			} else {
				Logger.verbose(tag, "tracker: " + searchTracker.trackerName + " does not track 'search' event.", true);
			}
		}
	}

	public void trackShare(final String contentType,
	                       final String contentId,
	                       final String name,
	                       final String network,
			final Map<String, Object> params,
			final Map<String, Object> restrictions) {
		// The share is stored in a RegistrationEvent, and the replay casts SHARE events back to
		// that class.
		bufferEvent(new RegistrationEvent(
				TrackingConstants.EventType.SHARE,
				contentType,
				contentId,
				name,
				network,
				params,
				restrictions
		));

		final List<AbstractTracker> filteredTrackers =
				TrackingUtil.filterTrackers(TrackingConstants.EventType.SHARE, trackers, restrictions);
		for (AbstractTracker shareTracker : filteredTrackers) {
			if (shareTracker.shareEnabled) {
				shareTracker.logShare(contentType, contentId, name, network, params);
			} else {
				Logger.verbose(tag, "tracker: " + shareTracker.trackerName + " does not track 'share' event.", true);
			}
		}
	}

	/**
	 * Opens a timing session and tracks nothing itself; the USER_TIMING event is produced by the
	 * later endUserTiming call with the same three values.
	 */
	public void startUserTiming(final String category,
	                            final String name,
	                            final String action,
			final Map<String, Object> params) {
		// Plain string concatenation, so null parts become the text "null", e.g. category "video",
		// name null and action "play" give "video/null/play"; start and end must pass the same
		// three values to meet.
		String key = category + "/" + name + "/" + action;
		// A duplicate start keeps the first session and its original timestamp, so the measured
		// time runs from the earliest start.
		if (!timingItems.containsKey(key)) {
			TrackingSession item = new TrackingSession(category, name, action, params);
			timingItems.put(key, item);
		} else {
			Logger.verbose(tag, "TimingItem " + name + " already exists.", true);
		}
	}

	/**
	 * Closes the session opened by startUserTiming with the same category, name and action and
	 * reports the elapsed time in seconds.
	 */
	public void endUserTiming(final String category,
	                          final String name,
	                          final String action,
			final Map<String, Object> params,
			final Map<String, Object> restrictions) {
		String key = category + "/" + name + "/" + action;
		// remove both fetches and deletes the session, so a second end call for the same key finds
		// nothing and only logs.
		TrackingSession trackingSession = timingItems.remove(key);
		if (trackingSession != null) {
			// Gives the merge below and the tracker a non-null map even when the session was
			// opened without params.
			if (trackingSession.customVariables == null) {
				trackingSession.customVariables = new HashMap<>();
			}
			if (params == null) {
				Logger.debug(
						trackingSession.className,
						"Given additional params are null. TimerName -> " + trackingSession.name, true);
            } else {
				// Merges the entries stored under "customDimensions" and "customMetrics" in the
				// end-time params into the session's variables.
				trackingSession.mergeList("customDimensions", params);
				trackingSession.mergeList("customMetrics", params);
			}
            // Elapsed time is whole seconds truncated by long division, e.g. started at 10000 ms
            // and ended at 12500 ms gives 2500 / 1000 = 2; the argument order is category, action,
            // name, matching trackUserTiming's parameter order.
            trackUserTiming(
                    trackingSession.category,
					trackingSession.action,
					trackingSession.name,
					(System.currentTimeMillis() - trackingSession.timestamp) / 1000L,
					trackingSession.customVariables,
					restrictions);
        } else {
			Logger.verbose(tag,
						"logUserTimingStart for '" + name + "' should be sent first.", true);
        }
    }

	/**
	 * Also called directly by callers that measured the time themselves; the time is passed
	 * through without change.
	 */
	public void trackUserTiming(
			final String category,
	                                final String action,
	                                final String name,
	                                final Long time,
			final Map<String, Object> params,
			final Map<String, Object> restrictions
	) {
		bufferEvent(new TransactionEvent(
				TrackingConstants.EventType.USER_TIMING,
				category,
				action,
				name,
				time,
				params,
				restrictions
		));

		// Timing events go only to trackers with timedEventEnabled that the restrictions allow,
		// the same rule the replay applies to USER_TIMING.
		final List<AbstractTracker> filteredTrackers =
				TrackingUtil.filterTrackers(TrackingConstants.EventType.USER_TIMING, trackers, restrictions);
		for (AbstractTracker timingTracker : filteredTrackers) {
			if (timingTracker.timedEventEnabled) {
				timingTracker.logTimedEvent(category, action, name, time, params);
			} else {
				Logger.verbose(tag, "tracker: " + timingTracker.trackerName + " does not track 'timedEvent' event.", true);
			}
		}
	}

	/**
	 * Informs all registered trackers that the app has been resumed.
	 */
	@Override
	public void onResume() {

		// Iterates a HashMap, so trackers are started in no fixed order.
		for (Map.Entry<String, AbstractTracker> entry : this.trackers.entrySet()) {
			Logger.info(tag, "inform '" + entry.getKey() + "' for onResume.");
			// Called on every resume, so each tracker's start runs once per resume, not only once.
			entry.getValue().start();
		}
	}
}
