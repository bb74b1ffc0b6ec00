/*
 * Builds and caches the scheduler parts that a TriggerProvider hands out, creating each one on
 * first request and returning the same instance afterwards. One SystemLocationScheduler serves as
 * feature check, as subscriber, and as the location source of FallbackSlcScheduler.
 * FallbackJobScheduler is the trigger controller and LocationScheduler the location handler.
 * getDelegates creates all three intent handlers before listing them, while interval, callbacks
 * and event log are always absent.
 */
package com.calravik.retail.android.internal.scheduling;

import android.content.Context;
import android.location.LocationManager;

import com.calravik.retail.android.internal.IntentHandler;
import com.calravik.retail.android.internal.ObserverRegistry;
import com.calravik.retail.android.internal.services.AlarmCanceller;
import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.PendingIntentFactory;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.services2.LocationProvider;
import com.calravik.retail.android.internal.trigger.Availability;
import com.calravik.retail.android.internal.trigger.EventLog;
import com.calravik.retail.android.internal.trigger.LocationFilter;
import com.calravik.retail.android.internal.trigger.LocationTriggerHandler;
import com.calravik.retail.android.internal.trigger.TriggerCallback;
import com.calravik.retail.android.internal.trigger.TriggerController;
import com.calravik.retail.android.internal.trigger.TriggerProvider;
import com.calravik.retail.android.internal.trigger.TriggerSource;
import com.calravik.retail.android.internal.trigger.TriggerSubscriber;
import com.calravik.retail.android.internal.util.ActivityHook;
import com.calravik.retail.android.internal.util.Absent;
import com.calravik.retail.android.internal.util.Optional;

import java.util.Arrays;
import java.util.Collection;

public final class SchedulerFactory implements TriggerProvider {
  private final Context context;
  private final Clock clock;
  private final AlarmCanceller alarmScheduler;
  private final PendingIntentFactory pendingIntentFactory;
  private final Settings settings;
  private final LocationFilter trackingSettings;
  private final ObserverRegistry taskExecutor;
  private final LocationProvider locationProvider;
  private final ActivityHook permissionChecker;
  private final boolean allowBackground;

  /**
   * Each of these four stays null until its getter first runs, and is then reused for every later
   * call.
   */
  private SystemLocationScheduler systemLocationScheduler;
  private FallbackJobScheduler fallbackJobScheduler;
  private FallbackSlcScheduler fallbackSlcScheduler;
  private LocationScheduler locationScheduler;

  public SchedulerFactory(
      Context context,
      Clock clock,
      AlarmCanceller alarmScheduler,
      PendingIntentFactory pendingIntentFactory,
      Settings settings,
      LocationFilter trackingSettings,
      ObserverRegistry taskExecutor,
      LocationProvider locationProvider,
      ActivityHook permissionChecker,
      boolean allowBackground,
      int locationRequestPriority) {
    this.context = context;
    this.clock = clock;
    this.alarmScheduler = alarmScheduler;
    this.pendingIntentFactory = pendingIntentFactory;
    this.settings = settings;
    this.trackingSettings = trackingSettings;
    this.taskExecutor = taskExecutor;
    this.locationProvider = locationProvider;
    this.permissionChecker = permissionChecker;
    this.allowBackground = allowBackground;
    this.locationRequestPriority = locationRequestPriority;
  }

  /**
   * Passed through unchanged to SystemLocationScheduler.
   */
  private final int locationRequestPriority;

  /**
   * Single shared instance: getTriggerSource, getFeatureCheck and getSubscriber all receive this
   * same object.
   */
  private SystemLocationScheduler createSystemLocationScheduler() {
    if (systemLocationScheduler == null) {
      // Looked up from the system service only when the scheduler is first created.
      LocationManager locationManager =
          (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      systemLocationScheduler = new SystemLocationScheduler(locationManager, clock, context,
          trackingSettings, taskExecutor, permissionChecker, allowBackground,
          locationRequestPriority);
    }

    return systemLocationScheduler;
  }

  @Override
  public Optional<Integer> getInterval() {
    // This factory provides no interval, callbacks or event log.
    return Absent.none();
  }

  @Override
  public Optional<TriggerCallback> getCallbacks() {
    return Absent.none();
  }

  @Override
  public TriggerController getTriggerController() {
    if (fallbackJobScheduler == null) {
      fallbackJobScheduler = new FallbackJobScheduler(context, alarmScheduler);
    }

    return fallbackJobScheduler;
  }

  @Override
  public TriggerSource getTriggerSource() {
    // Built with the shared SystemLocationScheduler, which is created here if it does not exist
    // yet.
    if (fallbackSlcScheduler == null) {
      fallbackSlcScheduler =
          new FallbackSlcScheduler(
              context,
              pendingIntentFactory,
              settings,
              alarmScheduler,
              createSystemLocationScheduler());
    }

    return fallbackSlcScheduler;
  }

  @Override
  public LocationTriggerHandler getLocationHandler() {
    if (locationScheduler == null) {
      locationScheduler =
          new LocationScheduler(
              clock, settings, alarmScheduler, pendingIntentFactory, locationProvider, context);
    }

    return locationScheduler;
  }

  @Override
  public Optional<EventLog> getEventLog() {
    return Absent.none();
  }

  @Override
  public Collection<IntentHandler> getDelegates() {
    // This injects handlers if they haven't been yet.
    getTriggerController();
    getTriggerSource();
    getLocationHandler();

    // The order is controller, source, then location handler; after the calls above, none of the
    // three fields is null.
    return Arrays.asList(new IntentHandler[]{fallbackJobScheduler, fallbackSlcScheduler, locationScheduler});
  }

  @Override
  public Availability getFeatureCheck() {
    // The same instance as getSubscriber returns and as the one given to FallbackSlcScheduler.
    return createSystemLocationScheduler();
  }

  @Override
  public TriggerSubscriber getSubscriber() {
    return createSystemLocationScheduler();
  }
}
