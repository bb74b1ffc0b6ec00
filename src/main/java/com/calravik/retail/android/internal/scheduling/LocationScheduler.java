/*
 * Schedules one location-update alarm at a time and forwards it to a TriggerListener.
 * handleLocations stores the current time as the session start and schedules the next update,
 * using a delay from locationProvider.getDistanceTo. handleTrigger reschedules with
 * locationProvider.getAccuracy as the delay. Each ACTION_SCHEDULED_LOCATION_UPDATE broadcast calls
 * the listener's onTrigger, and both scheduling paths replace any earlier alarm because they reuse
 * one PendingIntent.
 */
package com.calravik.retail.android.internal.scheduling;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calravik.retail.android.PlotBroadcastHandler;
import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.models.GeofenceNotification;
import com.calravik.retail.android.internal.services.AlarmCanceller;
import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.PendingIntentFactory;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.services2.LocationProvider;
import com.calravik.retail.android.internal.service.geofence.CompletionCallback;
import com.calravik.retail.android.internal.trigger.LocationTriggerHandler;
import com.calravik.retail.android.internal.trigger.TriggerListener;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Preconditions;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class LocationScheduler implements LocationTriggerHandler {
  private static final String ACTION_SCHEDULED_LOCATION_UPDATE =
      "com.calravik.scheduled-location-update";

  private final Clock clock;
  private final Settings settings;
  private final AlarmCanceller alarmScheduler;
  private final PendingIntentFactory pendingIntentFactory;
  private final LocationProvider locationProvider;
  private final Context context;
  private TriggerListener listener;

  public LocationScheduler(
      Clock clock,
      Settings settings,
      AlarmCanceller alarmScheduler,
      PendingIntentFactory pendingIntentFactory,
      LocationProvider locationProvider,
      Context context) {
    // All six collaborators are required; a null one fails here rather than at first use.
    Preconditions.requireNonNull(clock);
    Preconditions.requireNonNull(settings);
    Preconditions.requireNonNull(alarmScheduler);
    Preconditions.requireNonNull(pendingIntentFactory);
    Preconditions.requireNonNull(locationProvider);
    Preconditions.requireNonNull(context);
    this.clock = clock;
    this.settings = settings;
    this.alarmScheduler = alarmScheduler;
    this.pendingIntentFactory = pendingIntentFactory;
    this.locationProvider = locationProvider;
    this.context = context;
  }

  @Override
  public void handleLocations(
      Optional<LocationWithAccuracy> location,
      Optional<List<GeofenceNotification>> enterExitRegions,
      Optional<List<GeofenceNotification>> exitRegions,
      ResultListener listener,
      CompletionCallback callback) {
    Calendar calendar = clock.getCalendar();
    // The session start is the clock's current time in epoch milliseconds.
    settings.setSessionStart(calendar.getTimeInMillis());
    // The value from getDistanceTo is used as the delay in seconds and is rounded in
    // scheduleNextUpdate.
    scheduleNextUpdate(locationProvider.getDistanceTo(location));
    // Called synchronously right after the alarm is scheduled.
    callback.onDone();
  }

  @Override
  public void addListener(TriggerListener listener) {
    this.listener = listener;
  }

  /**
   * delay is in seconds and is rounded to the nearest whole second, so 12.5 becomes 13 and 12.4
   * becomes 12.
   */
  private void scheduleNextUpdate(double delay) {
    long delayS = Math.round(delay);
    Logger.logDebug(context, TAG, "Next location will be requested in %d seconds.", delayS);
    Intent intent = new Intent(ACTION_SCHEDULED_LOCATION_UPDATE, null, context,
        PlotBroadcastHandler.class);
    // The same action and request code 0 on every call give a matching PendingIntent, so
    // cancelling and then scheduling leaves exactly one pending update.
    PendingIntent pendingIntent =
        pendingIntentFactory.createPendingIntent(0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    alarmScheduler.cancelAlarm(pendingIntent);
    alarmScheduler.scheduleAlarm(delayS, pendingIntent);
  }

  @Override
  public void handleTrigger(ResultListener listener) {
    // Reschedules, using the provider's accuracy value as the delay in seconds.
    scheduleNextUpdate(locationProvider.getAccuracy());
  }

  private static final String TAG = "LocationSchedulerService";

  @Override
  public Collection<String> getEventNames() {
    return Collections.singleton(ACTION_SCHEDULED_LOCATION_UPDATE);
  }

  @Override
  public void handleIntent(Intent intent, ResultListener listener) {
    if (ACTION_SCHEDULED_LOCATION_UPDATE.equals(intent.getAction())) {
      // The listener set by addListener must be present before this broadcast arrives; it is
      // called without a null check.
      TriggerListener triggerListener = this.listener;
      Collections.emptySet();
      triggerListener.onTrigger(listener);
    }
  }
}
