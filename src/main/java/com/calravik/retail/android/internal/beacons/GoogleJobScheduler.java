/*
 * Schedules background jobs with GcmNetworkManager, all run in PlotTaskService, and turns each
 * finished job back into a callback on the inherited listener. start registers two periodic jobs
 * and a one-off fallback. setInterval and setEnabled add or cancel one-off dwell and retry jobs.
 * handleIntent receives the "com.calravik.job-trigger" intent carrying the job tag and dispatches
 * on that tag, and a "com.calravik.job-initialize" intent reruns start. Every job uses
 * setUpdateCurrent(true), so scheduling a tag again replaces the pending job with that tag instead
 * of adding a second one.
 */
package com.calravik.retail.android.internal.beacons;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.Task;
import com.calravik.retail.android.PlotTaskService;
import com.calravik.retail.android.internal.IntentHandler;
import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.trigger.BaseTriggerController;
import com.calravik.retail.android.internal.util.Logger;

import java.util.Arrays;
import java.util.Collection;

public final class GoogleJobScheduler extends BaseTriggerController implements IntentHandler {
    private final Context context;
    private final Settings settings;
    private final String tag = "GoogleJobScheduler";

    // interval is set to 3 hours (10800s)
    private final int efficientInterval = 10800;
    // within the interval the latest (worst case) execution of the fallback will be 4 - 6 hours after the last efficient trigger
    private final int fallbackWindowStart = efficientInterval + 3600;
    /**
     * Evaluates to 21600 seconds, and fallbackWindowStart to 14400; these are the same values
     * scheduleFallback passes as literals.
     */
    private final int fallbackWindowEnd = efficientInterval + 3 * 3600;
    private final int refreshInterval = 3600;

    private final int efficientFlex = 1800;
    private final int refreshFlex = 10 * 60;
    private final int dwellFlex = 60;
    private final int retryFlex = 10 * 60;

    public GoogleJobScheduler(Context context, Settings settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public void start() {
        GcmNetworkManager manager = GcmNetworkManager.getInstance(context);

        // Data update job every 10800 seconds with 1800 seconds of flex, run only while charging;
        // persisted jobs are kept across a reboot.
        PeriodicTask.Builder efficientTask = new PeriodicTask.Builder();
        efficientTask.setRequiredNetwork(1);
        efficientTask.setRequiresCharging(true);
        efficientTask.setService(PlotTaskService.class);
        efficientTask.setPersisted(true);
        efficientTask.setUpdateCurrent(true);
        efficientTask.setPeriod(10800L);
        efficientTask.setTag("Plot-Efficient-Dataupdate");
        efficientTask.setFlex(1800L);
        manager.schedule(efficientTask.build());

        // Starts the fallback's 4 to 6 hour window now, so it fires only if no data update job
        // reschedules it first.
        scheduleFallback(manager);

        // Hourly refresh job with a 600-second flex, not tied to charging.
        PeriodicTask.Builder refreshTask = new PeriodicTask.Builder();
        refreshTask.setRequiredNetwork(2);
        refreshTask.setRequiresCharging(false);
        refreshTask.setService(PlotTaskService.class);
        refreshTask.setPersisted(true);
        refreshTask.setUpdateCurrent(true);
        refreshTask.setPeriod(3600L);
        refreshTask.setTag("Plot-Refresh");
        refreshTask.setFlex(600L);
        manager.schedule(refreshTask.build());
    }

    @Override
    public void stop() {
        // Cancels every job of PlotTaskService, including the one-off dwell, retry and fallback
        // jobs.
        GcmNetworkManager.getInstance(context).cancelAllTasks(PlotTaskService.class);
    }

    /**
     * Exceptions are logged and not rethrown, so setInterval and setEnabled carry on after a
     * failed cancel.
     */
    private void cancelTask(String task) {
        try {
            GcmNetworkManager.getInstance(context).cancelTask(task, PlotTaskService.class);
        } catch (Exception e) {
            Logger.logDebug(context, tag, "Failed to cancel task", e);
        }
    }

    @Override
    public void setInterval(long time) {
        (new Object[1])[0] = time;
        // A zero or negative delay cancels any pending dwell check instead of scheduling one.
        if (time <= 0) {
            cancelTask("Plot-Dwell-Check");
            return;
        }
        GcmNetworkManager manager = GcmNetworkManager.getInstance(context);
        OneoffTask.Builder dwellTask = new OneoffTask.Builder();
        dwellTask.setRequiredNetwork(Task.NETWORK_STATE_CONNECTED);
        dwellTask.setRequiresCharging(false);
        dwellTask.setService(PlotTaskService.class);
        dwellTask.setPersisted(true);
        dwellTask.setUpdateCurrent(true);
        dwellTask.setTag("Plot-Dwell-Check");
        // Delay and window are in seconds. For example, time 300 gives a window from 300 to 360.
        dwellTask.setExecutionWindow(time, time + dwellFlex);
        manager.schedule(dwellTask.build());
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!enabled) {
            cancelTask("Plot-Retry-Dataupdate");
        } else {
            // The retry delay is the stored count in minutes, converted to seconds. A count of 3
            // gives a window from 180 to 780 seconds; an empty setting gives 0 to 600.
            int time = settings.getBatchSize().getOrElse(0) * 60;
            (new Object[1])[0] = time;

            GcmNetworkManager manager = GcmNetworkManager.getInstance(context);
            OneoffTask.Builder retry = new OneoffTask.Builder();
            retry.setRequiredNetwork(Task.NETWORK_STATE_CONNECTED);
            retry.setRequiresCharging(false);
            retry.setService(PlotTaskService.class);
            retry.setPersisted(true);
            retry.setUpdateCurrent(true);
            retry.setTag("Plot-Retry-Dataupdate");
            retry.setExecutionWindow(time, time + retryFlex);
            manager.schedule(retry.build());
        }
    }

    private static void scheduleFallback(GcmNetworkManager manager) {
        OneoffTask.Builder fallbackTask = new OneoffTask.Builder();
        fallbackTask.setRequiredNetwork(Task.NETWORK_STATE_CONNECTED);
        fallbackTask.setRequiresCharging(false);
        fallbackTask.setService(PlotTaskService.class);
        fallbackTask.setPersisted(true);
        fallbackTask.setUpdateCurrent(true);
        fallbackTask.setTag("Plot-Fallback-Dataupdate");
        fallbackTask.setExecutionWindow(14400L, 21600L);
        manager.schedule(fallbackTask.build());
    }

    @Override
    public Collection<String> getEventNames() {
        return Arrays.asList("com.calravik.job-trigger", "com.calravik.job-initialize");
    }

    @Override
    public void handleIntent(Intent intent, ResultListener resultListener) {
        if ("com.calravik.job-trigger".equals(intent.getAction())) {
            // This local tag shadows the field, which is why the log call names this.tag.
            String tag = intent.getStringExtra("job-tag");
            (new Object[1])[0] = tag;
            Logger.logDebug(context, this.tag, "Starting in background for task: %s", tag);

            if ("Plot-Retry-Dataupdate".equals(tag)) {
                // Reads the count from getBatchSize (0 if absent) and writes it plus one through
                // setLoggingLevel before the work is dispatched.
                int failedRetries = settings.getBatchSize().getOrElse(0);
                settings.setLoggingLevel(failedRetries + 1);
            }

            // Any of the three data-update jobs calls onExit and then pushes the fallback window
            // out again, so the fallback stays 4 to 6 hours behind the most recent data update.
            if ("Plot-Efficient-Dataupdate".equals(tag) || "Plot-Fallback-Dataupdate".equals(tag) || "Plot-Retry-Dataupdate".equals(tag)) {
                listener.onExit(resultListener);
                GcmNetworkManager manager = GcmNetworkManager.getInstance(context);
                scheduleFallback(manager);
            } else if ("Plot-Refresh".equals(tag)) {
                listener.onEnter(resultListener);
            } else if ("Plot-Dwell-Check".equals(tag)) {
                listener.onEnter(resultListener);
            }
        } else if ("com.calravik.job-initialize".equals(intent.getAction())) {
            start();
        }
    }
}
