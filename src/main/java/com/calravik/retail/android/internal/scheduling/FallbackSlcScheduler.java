/*
 * Runs a fallback location check from an hourly alarm. triggerWithCode reschedules the
 * FALLBACK_SLC_ALARM_EVENT broadcast 3600 seconds out, and trigger cancels it. When the alarm
 * fires, handleIntent asks the shared SystemLocationScheduler for a location and passes a
 * non-empty result to onLocationUpdate from AbstractSlcTrigger. It holds the ResultListener until
 * that callback finishes.
 */
package com.calravik.retail.android.internal.scheduling;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calravik.retail.android.PlotBroadcastHandler;
import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.services.AlarmCanceller;
import com.calravik.retail.android.internal.services.PendingIntentFactory;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.trigger.AbstractSlcTrigger;
import com.calravik.retail.android.internal.trigger.LocationCallback2;
import com.calravik.retail.android.internal.util.Optional;

import java.util.Collection;
import java.util.Collections;

final class FallbackSlcScheduler extends AbstractSlcTrigger {
  private static final String FALLBACK_SLC_ALARM_EVENT = "com.calravik.fallback-slc";

  private Context context;
  private PendingIntentFactory pendingIntentFactory;
  private AlarmCanceller alarmScheduler;
  private final SystemLocationScheduler systemLocationScheduler;

  public FallbackSlcScheduler(Context context,
                     PendingIntentFactory pendingIntentFactory,
                     Settings settings,
                     AlarmCanceller alarmScheduler,
                     SystemLocationScheduler systemLocationScheduler) {
    super(context, settings);
    this.context = context;
    this.pendingIntentFactory = pendingIntentFactory;
    this.alarmScheduler = alarmScheduler;
    this.systemLocationScheduler = systemLocationScheduler;
  }

  /**
   * Request code 0 and the fixed action give a matching PendingIntent on every call, so
   * triggerWithCode and trigger act on the same alarm.
   */
  private PendingIntent createPendingIntent() {
    Intent intent = new Intent(FALLBACK_SLC_ALARM_EVENT, null, context, PlotBroadcastHandler.class);
    return pendingIntentFactory.createPendingIntent(0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  @Override
  public void triggerWithCode(int requestCode, ResultListener listener) {
    // Every call schedules the alarm one hour out, whatever requestCode is passed.
    long intervalSeconds = 3600;
    alarmScheduler.rescheduleAlarm(intervalSeconds, createPendingIntent());
  }

  @Override
  public void trigger(ResultListener listener) {
    alarmScheduler.cancelAlarm(createPendingIntent());
  }

  @Override
  public Collection<String> getEventNames() {
    return Collections.singletonList(FALLBACK_SLC_ALARM_EVENT);
  }

  @Override
  public void handleIntent(Intent intent, final ResultListener listener) {
    if (FALLBACK_SLC_ALARM_EVENT.equals(intent.getAction())) {
      // Acquired before subscribing and released in the callback's finally block, so it is
      // released when onLocationUpdate throws and when the location is empty; the release depends
      // on the callback being invoked.
      listener.acquire();
      systemLocationScheduler.subscribe(new LocationCallback2() {
        @Override
        public void onLocation(Optional<LocationWithAccuracy> location) {
          try {
            if (!location.isEmpty()) {
              onLocationUpdate(location, listener);
            }
          } finally {
            listener.release();
          }
        }
      });
    }
  }
}
