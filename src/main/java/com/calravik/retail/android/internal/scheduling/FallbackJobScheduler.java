/*
 * Drives three alarm jobs through AlarmCanceller, each delivered as a broadcast to
 * PlotBroadcastHandler: a data update every four hours, a dwell alarm at an interval the caller
 * gives, and a data-update retry after thirty minutes. start, setInterval and setEnabled schedule
 * them, and stop cancels all three. handleIntent turns the data update and retry alarms into
 * onExit calls and the dwell alarm into onEnter on the inherited listener. All PendingIntents use
 * request code 0, so the action string alone tells them apart.
 */
package com.calravik.retail.android.internal.scheduling;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calravik.retail.android.PlotBroadcastHandler;
import com.calravik.retail.android.internal.IntentHandler;
import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.services.AlarmCanceller;
import com.calravik.retail.android.internal.trigger.BaseTriggerController;

import java.util.Arrays;
import java.util.Collection;

public final class FallbackJobScheduler extends BaseTriggerController implements IntentHandler {
  /**
   * Each action names one job; getEventNames lists all three, and handleIntent dispatches on them.
   */
  private static final String JOB_FETCH_DATA_UPDATE = "com.calravik.job.dataupdate";
  private static final String JOB_DWELL = "com.calravik.job.dwell";
  private static final String JOB_RETRY_DATA_UPDATE = "com.calravik.job.dataupdate-retry";

  private final String tag = "FallbackJobScheduler";
  /**
   * 4 * 60 * 60 = 14400 seconds.
   */
  private final int dataUpdateIntervalSeconds = 4 * 60 * 60;
  private final Context context;
  private final AlarmCanceller alarmScheduler;

  public FallbackJobScheduler(Context context, AlarmCanceller alarmScheduler) {
    this.context = context;
    this.alarmScheduler = alarmScheduler;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void start() {
    // Only schedules the data update when it is not pending yet.
    PendingIntent pendingIntent = findPendingIntent(JOB_FETCH_DATA_UPDATE);
    // A second start call finds the PendingIntent already present, gets null, and leaves the
    // running alarm alone; once stop has cancelled it, start schedules again.
    if (pendingIntent != null) {
      alarmScheduler.rescheduleAlarm(dataUpdateIntervalSeconds, pendingIntent);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setInterval(long intervalSeconds) {
    // Cancelling first leaves at most one dwell alarm; an interval of 0 or less only cancels.
    PendingIntent intent = createPendingIntent(JOB_DWELL);
    alarmScheduler.cancelAlarm(intent);

    if (intervalSeconds > 0) {
      alarmScheduler.scheduleAlarm(intervalSeconds, intent);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setEnabled(boolean enabled) {
    // Same cancel-then-schedule pattern: enabled schedules one retry 1800 seconds out, disabled
    // only cancels.
    PendingIntent intent = createPendingIntent(JOB_RETRY_DATA_UPDATE);
    alarmScheduler.cancelAlarm(intent);
    if (enabled) {
      int retryIntervalSeconds = 30 * 60;
      alarmScheduler.scheduleAlarm(retryIntervalSeconds, intent);
    }
  }

  @Override
  public void stop() {
    // Each PendingIntent in stop comes from getBroadcast with FLAG_UPDATE_CURRENT, which creates
    // one when none exists.
    PendingIntent dataUpdateIntent = createPendingIntent(JOB_FETCH_DATA_UPDATE);
    if (dataUpdateIntent != null) {
      alarmScheduler.cancelAlarm(dataUpdateIntent);
      // Cancelled too, so that start sees no pending data update and schedules it again.
      dataUpdateIntent.cancel();
    }

    PendingIntent dwellIntent = createPendingIntent(JOB_DWELL);
    if (dwellIntent != null) {
      alarmScheduler.cancelAlarm(dwellIntent);
    }

    PendingIntent retryIntent = createPendingIntent(JOB_RETRY_DATA_UPDATE);
    if (retryIntent != null) {
      alarmScheduler.cancelAlarm(retryIntent);
    }
  }

  /**
   * The action plus the explicit PlotBroadcastHandler component is what makes two intents match as
   * the same PendingIntent.
   */
  private Intent createIntent(String action) {
    return new Intent(action, null, context, PlotBroadcastHandler.class);
  }

  // Returns a new pending intent for intentName only when none exists yet, otherwise null.
  private PendingIntent findPendingIntent(String intentName) {
    Intent intent = createIntent(intentName);

    // If pending intent does not already exist then have not been scheduled.
    PendingIntent pendingIntent =
        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

    // FLAG_NO_CREATE yields null when no matching PendingIntent exists, and only then is one
    // created and returned; a null result from this method means the job is already scheduled.
    return pendingIntent == null
        ? PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
        : null;
  }

  private PendingIntent createPendingIntent(String intentName) {
    Intent intent = createIntent(intentName);
    return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  @Override
  public Collection<String> getEventNames() {
    return Arrays.asList(new String[]{JOB_FETCH_DATA_UPDATE, JOB_DWELL, JOB_RETRY_DATA_UPDATE});
  }

  @Override
  public void handleIntent(Intent intent, ResultListener listener) {
    String action = intent.getAction();

    // Both the regular and the retry data update call onExit, dwell calls onEnter, and any other
    // action is ignored.
    if (JOB_FETCH_DATA_UPDATE.equals(action) || JOB_RETRY_DATA_UPDATE.equals(action)) {
      this.listener.onExit(listener);
    } else if (JOB_DWELL.equals(action)) {
      this.listener.onEnter(listener);
    }
  }
}
