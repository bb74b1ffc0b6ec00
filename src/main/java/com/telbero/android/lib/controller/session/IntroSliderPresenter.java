/*
 * Handles intro slider show and skip events and notifies the IntroSliderCallback once each event
 * is handled. For each event it buffers a tracking event in the TrackingDispatcher, then calls
 * every tracker returned by TrackingUtil.filterTrackers whose flag for that event is on, and logs
 * any tracker whose flag is off. A skip also sends next and previous tracking events and saves a
 * Gson-serialized ToggleState holding the current version code in the SessionStore under
 * "intro_slider" / "intro_slider_shown_info". Both events build their tracker options from
 * defaultTrackerOptions; onReset marks the slider finished, and onChanged does nothing.
 */
package com.telbero.android.lib.controller.session;

import android.content.Context;

import com.google.gson.Gson;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.session.toggle.ToggleState;
import com.telbero.android.lib.controller.ad.ChangeListener;
import com.telbero.android.lib.controller.session2.SessionStore;
import com.telbero.android.lib.controller.tracking2.TrackingConstants;
import com.telbero.android.lib.controller.tracking2.TrackingDispatcher;
import com.telbero.android.lib.controller.tracking2.TrackingUtil;
import com.telbero.android.lib.controller.c.a.CountEvent;
import com.telbero.android.lib.controller.c.a.LevelEvent;
import com.telbero.android.lib.controller.tracking.AbstractTracker;
import com.telbero.android.lib.controller.version.AppVersionHelper;
import com.telbero.android.lib.core.cache.VariableEntry;
import com.telbero.android.shopgateintroslider.SliderControl;
import com.telbero.android.shopgateintroslider.listener.IntroSliderStatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter class for the the Telbero intro slider library.
 * 
 * This class handles:
 * <ul>
 * <li>Buffering of trackers.</li>
 * <li>caching the state</li>
 * </ul>
 * 
 * 
 */
public final class IntroSliderPresenter implements ChangeListener, IntroSliderStatusListener {

    /**
     * Receives onIntroSliderShown and onIntroSliderSkipped after the tracking work for each event
     * is done.
     */
    private final IntroSliderCallback listener;
	public final SessionStore cache;
	public String tag = getClass().getSimpleName();
	private final TrackingDispatcher trackerManager;
	private final Context context;
	public final SliderControl slider;
	private final Gson gson;
	/**
	 * Used here only for its version code, which is saved when the slider is skipped.
	 */
	public final AppVersionHelper shownCounter;

	// -------------------------------------------------------------------------
	// CONSTRUCTOR
	// -------------------------------------------------------------------------

	/**
	 * Needs tracker manager and application specific resources to cache data.
	 */
	public IntroSliderPresenter(
			Context context,
			SliderControl slider,
			IntroSliderCallback listener,
			SessionStore cache,
			AppVersionHelper shownCounter,
			TrackingDispatcher trackerManager,
			Gson gson) {
		this.context = context;
		this.slider = slider;
		this.listener = listener;
		this.cache = cache;
		this.shownCounter = shownCounter;
		this.trackerManager = trackerManager;
		this.gson = gson;
	}

	// -------------------------------------------------------------------------
	// PUBLIC METHODS
	// -------------------------------------------------------------------------

	/**
	 * {@link IntroSliderStatusListener}
	 */
	@Override
	public void onSliderShown(int firstVisibleSlide) {
		// TRACKING (trackers)
		Map<String, Object> trackerOptions = defaultTrackerOptions();
		// The buffered event carries the first visible slide as its level, along with the same
		// options map that is used for filtering below.
		trackerManager.bufferEvent(new LevelEvent(
				TrackingConstants.EventType.INTRO_SLIDER_SHOW,
				firstVisibleSlide, trackerOptions));

		// The same event type and options decide which trackers are called directly.
		List<AbstractTracker> trackerList = TrackingUtil.filterTrackers(
				TrackingConstants.EventType.INTRO_SLIDER_SHOW, trackerManager.trackers, trackerOptions);
		for (AbstractTracker t : trackerList) {
			// Filtering does not check the per-tracker flag, so it is tested here for each
			// tracker.
			if (t.introSliderShowEnabled == true) {
				t.logIntroSliderShow(firstVisibleSlide, true);
			} else {
				// Trackers that are skipped are logged under the dispatcher's tag, not this
				// class's tag.
				Logger.verbose(trackerManager.tag, "tracker: " + t.trackerName
						+ " does not track 'introSliderShow' event.", true);
			}
		}
		// forward
		listener.onIntroSliderShown();
	}

	/**
	 * {@link IntroSliderStatusListener}
	 */
	@Override
	public void onSliderSkipped(int lastVisibleSlide, int firstVisibleSlide, int amountOfSlides) {
		// TRACKING (trackers)
		Map<String, Object> trackerOptions = defaultTrackerOptions();
		// A skip is buffered as a CountEvent carrying the last visible slide.
		trackerManager.bufferEvent(new CountEvent(
				TrackingConstants.EventType.INTRO_SLIDER_SKIP, lastVisibleSlide, trackerOptions));

		List<AbstractTracker> countTrackers = TrackingUtil.filterTrackers(
				TrackingConstants.EventType.INTRO_SLIDER_SKIP, trackerManager.trackers, trackerOptions);
		for (AbstractTracker t : countTrackers) {
			// This follows the same per-tracker flag rule as onSliderShown, here using
			// introSliderSkipEnabled.
			if (t.introSliderSkipEnabled == true) {
				t.logIntroSliderSkip(lastVisibleSlide, true);
			} else {
				Logger.verbose(trackerManager.tag, "tracker: " + t.trackerName
						+ " does not track 'introSliderSkip' event.", true);
			}
		}
		// The next event receives firstVisibleSlide and the previous event receives
		// amountOfSlides, exactly as passed in.
		trackerManager.trackIntroSliderNext(firstVisibleSlide, trackerOptions);
		trackerManager.trackIntroSliderPrevious(amountOfSlides, trackerOptions);

		// remember the app version on which the intro slider was shown
		int introSliderShownOnVersion = shownCounter.getVersionCode();
		// The version code at skip time is wrapped in a ToggleState, and the JSON string produced
		// by Gson becomes the stored value.
		ToggleState info = new ToggleState(introSliderShownOnVersion);
		String cacheValue = gson.toJson(info);

		// The entry is saved before the listener is notified, so the callback runs after the save
		// call has been made.
		cache.saveEntry(new VariableEntry(cacheValue,
				"intro_slider",
				"intro_slider_shown_info"));
		listener.onIntroSliderSkipped();
	}

	/**
	 * {@link ChangeListener}
	 */
	@Override
	public void onChanged() {
	}

	/**
	 * {@link ChangeListener}
	 */
	@Override
	public void onReset() {
		// A reset marks the slider finished through SliderControl.
		slider.markFinished();

	}

	// -------------------------------------------------------------------------
	// PRIVATE METHODS
	// -------------------------------------------------------------------------

	private static Map<String, Object> defaultTrackerOptions() {
		// TRACKING (trackers)
		Map<String, Object> trackerOptions = new HashMap<String, Object>();
		// A new map is built for each event, so the buffered event and the filter call of one
		// event share it, but separate events never share one.
		trackerOptions.put("blacklist", true);
		trackerOptions.put("trackers", new ArrayList<String>());
		return trackerOptions;
	}
}
