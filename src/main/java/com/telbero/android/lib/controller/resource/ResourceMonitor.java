/*
 * Holds the boot-time resource monitoring flags, queues of pending commands and missing pages, and
 * a one-shot failover timer. startFailoverTimer arms a 20-second countdown unless AppConfig
 * disables failover. If the countdown finishes, the current activity's interjection overlay
 * switches to its error layout, whose confirm button resets state and cache and finishes the
 * activity. onFinished, the MonitorCallback hook, instead hides the overlay, resets state, cancels
 * the timer, replays each queued command map through SGCommandHandler, requests the missing pages
 * and then clears every queue.
 */
package com.telbero.android.lib.controller.resource;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.telbero.android.app.AppServices;
import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.resourcemonitor.MonitorCallback;
import com.telbero.android.lib.util.AppConfig;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class used for checking resource availabilites and hard timeout.
 *
 * Manages resource monitoring and the failover timer. When the timer runs out, an error overlay
 * is shown; cancelling the timer prevents that.
 */
public final class ResourceMonitor implements MonitorCallback {

    /**
     * Countdown length in milliseconds: 20000 ms is 20 seconds.
     */
    private static final long resourceCountdown = 20000;
    public boolean monitoring;
    public List<Map<String, Object>> pendingCommands = new ArrayList<Map<String, Object>>();
    public boolean resourcesReady;
    public boolean commandsPerformed;
    public String tag = getClass().getSimpleName();
    private CountDownTimer failoverTimer;
    private List<String> missingResources = new ArrayList<String>();
    public List<String> missingPages = new ArrayList<String>();

    /**
     * Starts an internal countdown timer, with a hard-timeout period. If calls terminate because
     * of the timeout process will continue to a failover state.
     */
    public final void startFailoverTimer() {
        if (!AppConfig.failoverDisabled) {
            // The tick interval is one millisecond longer than the total, so no intermediate tick
            // is scheduled and only onFinish does work. Calling this again replaces the field,
            // leaving the earlier timer running but out of reach of cancelFailoverTimer.
            failoverTimer = new CountDownTimer(resourceCountdown, resourceCountdown + 1) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Without a current activity there is no overlay to switch, so the timeout is
                    // only logged.
                    if (AppServices.getCurrentActivity() != null) {
                        SGInterjectionOverlay interjectionOverlay = AppServices.getCurrentActivity().controllers.interjectionOverlay;
                        if (interjectionOverlay != null) {
                            // show is skipped when the overlay is already visible, but the error
                            // layout below is switched on in either case.
                            if (interjectionOverlay.getVisibility() != View.VISIBLE) {
                                interjectionOverlay.show();
                            }

                            Button confirmError = (Button) interjectionOverlay.errorLayout.findViewById(R.id.button_confirm_error);
                            confirmError.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    resetState();
                                    clearPending();
                                    AppServices.instance.cache.reset();
                                    AppServices.getCurrentActivity().finish();
                                }
                            });
                            // Shows the error layout and hides the progress view, leaving the
                            // confirm button as the way out.
                            interjectionOverlay.errorLayout.setVisibility(View.VISIBLE);
                            interjectionOverlay.progressView.setVisibility(View.GONE);
                        }
                    } else {
                        AppServices.instance.errorLogger.logError("SGBootAppController: SGCore.getActivity() returned null!");
                    }
                }
            };
            failoverTimer.start();
        }
    }

    /**
     * Method clearing out state to initial setup.
     */
    final void resetState() {
        // Restores the initial flags except monitoring, which becomes true, and rebuilds the cache
        // by reset followed by init.
        this.resourcesReady = false;
        this.commandsPerformed = false;
        this.monitoring = true;
        AppServices.instance.cache.reset();
        AppServices.instance.cache.init();
    }

    /**
     * Callback function acting as an adapter for the resource monitor.
     */
    @Override
    public final void onFinished() {
        Logger.info(tag, "Manually started resourceMonitor is finished.", true);

        // Expects a current activity; with none this line throws NullPointerException before any
        // state is reset.
        final SGInterjectionOverlay interjectionOverlay = AppServices.getCurrentActivity().controllers.interjectionOverlay;
        if (interjectionOverlay != null && interjectionOverlay.getVisibility() == View.VISIBLE) {
            interjectionOverlay.hide();
        }

        // The timer is cancelled before the queued commands run, so the error overlay cannot
        // appear after a successful finish.
        resetState();
        cancelFailoverTimer();
        for (Map<String, Object> params : pendingCommands) {
            // Each queued map is replayed in list order, with null as the second argument.
            SGCommandHandler.getInstance().performCommandsFromCommandCollection(params, null);
        }
        Logger.debug(tag, "request missing resources \n -----------------------------------", true);

        // missingResources is only logged here, not requested; clearPending empties it afterwards.
        for (String url : missingResources) {
            Logger.debug(tag, "-> " + url, true);
        }

        requestMissingPages();
        // Clearing comes last so the loops above and requestMissingPages still see every queued
        // entry.
        clearPending();
    }

    /**
     * Clears out pending collections.
     */
    final void clearPending() {
        pendingCommands.clear();
        missingResources.clear();
        missingPages.clear();
    }

    /**
     * Requests the pages that are still missing.
     */
    private void requestMissingPages() {
        Logger.debug(tag, "request missing pages \n --------------------------------", true);
        for (String url : missingPages) {
            Logger.debug(tag, "-> " + url, true);
            AppServices.getCurrentActivity().controllers.pageRequester.getPage(url, false);
        }
    }

    /**
     * Stops the failover timer from firing.
     */
    public final void cancelFailoverTimer() {
        // Logs the reference even when it is null, which happens if the timer was never started or
        // failover is disabled.
        Logger.info(tag, "Attempting to cancel failoverCountDownTimer: " + failoverTimer, true);
        if (failoverTimer != null) {
            // cancel leaves the field set, so a repeated call cancels the same timer again, which
            // CountDownTimer accepts.
            failoverTimer.cancel();
            Logger.info(tag, "Cancelled failoverCountDownTimer: " + failoverTimer, true);
        }
    }
}
