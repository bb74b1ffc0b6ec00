/*
 * Watches for iBeacons through the Nearby Messages API and batches the resulting broadcasts into a
 * single region-change report. onTriggerIds removes any existing subscription for the shared
 * broadcast PendingIntent and then subscribes again with a BLE-only filter for the given UUIDs.
 * onTrigger only removes it. Matching broadcasts come back through handleIntent, which schedules
 * one delayed report per window through the ObserverRegistry. That report passes the
 * enteredBeacons and exitedBeacons sets to the RegionChangeListener, which must be set through
 * onEvent first, and then clears both sets. The subscribing flag and the pendingCompletion
 * listener are the state shared between these calls and their asynchronous result handlers.
 */
package com.calravik.retail.android.internal.beacons;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.messages.MessageFilter;
import com.google.android.gms.nearby.messages.MessageListener;
import com.google.android.gms.nearby.messages.Messages;
import com.google.android.gms.nearby.messages.Strategy;
import com.google.android.gms.nearby.messages.SubscribeOptions;
import com.calravik.retail.android.PlotBroadcastHandler;
import com.calravik.retail.android.internal.IntentHandler;
import com.calravik.retail.android.internal.ObserverRegistry;
import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.services2.Task;
import com.calravik.retail.android.internal.models.IBeacon;
import com.calravik.retail.android.internal.trigger.TriggerCallback;
import com.calravik.retail.android.internal.util.ActivityHook;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Strings;
import com.calravik.retail.android.internal.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class NearbyBeaconMonitor implements IntentHandler, TriggerCallback {
  private static final String ACTION_BEACON_EVENT = "com.calravik.internal.BeaconIntentHandler.beaconTrigger";

  /**
   * True from the start of an unsubscribe/subscribe sequence until either of its handlers
   * finishes. While it is true, further onTriggerIds calls are ignored.
   */
  boolean subscribing = false;
  // held until the scheduled beacon report has run
  ResultListener pendingCompletion = null;

  Set<IBeacon> enteredBeacons = new HashSet<>();
  Set<IBeacon> exitedBeacons = new HashSet<>();
  RegionChangeListener callback;

  Context context;
  private Messages messages;
  private final GoogleApiClientProvider clientProvider;
  private final ObserverRegistry scheduler;
  private final ActivityHook settings;
  private final int delayMillis;
  final GoogleThreadRunner resultScheduler;

  private final MessageListener messageListener = new MessageListener() {
  };

  /**
   * Falls back to the static Nearby.Messages when no instance has been assigned.
   */
  final Messages getMessages() {
    return this.messages != null ? this.messages : Nearby.Messages;
  }

  public NearbyBeaconMonitor(
      Context context, GoogleThreadRunner resultScheduler,
      GoogleApiClientProvider clientProvider,
      ObserverRegistry scheduler,
      ActivityHook settings,
      int delayMillis
  ) {
    this.context = context;
    this.resultScheduler = resultScheduler;
    this.clientProvider = clientProvider;
    this.scheduler = scheduler;
    this.settings = settings;
    this.delayMillis = delayMillis;
  }

  @Override
  public void onTriggerIds(final List<UUID> ids, final ResultListener resultListener) {
    // When the hook is not attached, nothing is subscribed and the result listener is never
    // acquired.
    if (!settings.isAttached()) {
      return;
    }


    MessageFilter.Builder builder = new MessageFilter.Builder();

    // match any major and minor id of each uuid
    for (UUID uuid : ids) {
      builder.includeIBeaconIds(uuid, null, null);
    }

    final SubscribeOptions subscribeOptions = new SubscribeOptions.Builder()
        .setStrategy(Strategy.BLE_ONLY)
        .setFilter(builder.build())
        .build();
    final PendingIntent intent = createPendingIntent();

    // This check comes after the options and PendingIntent are built. A call made during a pending
    // subscription therefore builds them and then drops them.
    if (subscribing) {
      return;
    }

    Optional<GoogleApiClient> opt = clientProvider.getClient();
    if (opt.isEmpty()) {
      return;
    }

    final GoogleApiClient client = opt.get();
    // Set only once a client exists. The early returns above leave the flag untouched.
    subscribing = true;
    final GoogleThreadRunner.ResultHandler statusHandler = new GoogleThreadRunner.ResultHandler() {
      @Override
      public void onResult(Object object) {
        final Status res = (Status) object;
        // Cleared before logging, so a later onTriggerIds can start again even if logging throws.
        subscribing = false;
        try {
          if (res.isSuccess()) {
            Logger.logDebug(context, "BeaconMonitoringService",
                "Monitoring for " + Strings.collectionToString(ids) + " started"
            );
          } else {
            logMonitoringFailure(res);
          }
        } finally {
          resultListener.release();
        }
      }
    };
    final GoogleThreadRunner.ResultHandler resultHandler = new GoogleThreadRunner.ResultHandler() {
      @Override
      public void onResult(Object object) {
        final Status res2 = (Status) object;
        if (res2.isSuccess()) {
          // Subscribing only after a successful unsubscribe means the same PendingIntent never
          // holds two registrations at once.
          PendingResult<Status> res = getMessages().subscribe(client, intent, subscribeOptions);
          resultScheduler.runAndDeliver(res, statusHandler);
        } else {
          // If the unsubscribe fails, no subscribe is attempted. The flag is reset and the
          // listener released here instead of in statusHandler.
          try {
            subscribing = false;
            logMonitoringFailure(res2);
          } finally {
            resultListener.release();
          }
        }
      }
    };


    // unsubscribe first; the result handler subscribes again
    PendingResult<Status> status2 = getMessages().unsubscribe(client, intent);

    // Acquired exactly once for the whole sequence. Exactly one release follows: in statusHandler
    // after a subscribe, or in the failure branch of resultHandler.
    resultListener.acquire();
    resultScheduler.runAndDeliver(status2, resultHandler);
  }

  /**
   * Status codes 2822, 2820, 17 and 6 are logged at debug level and every other code at warning
   * level. For example, code 17 goes to logDebug and code 8 goes to logWarning.
   */
  private void logMonitoringFailure(Status status) {
    // status codes whose failures are only logged at info level
    int[] recoverableCodes = {2822, 2820, 17, 6};
    boolean recoverable = false;
    for (int code : recoverableCodes) {
      if (status.getStatusCode() == code) {
        recoverable = true;
        break;
      }
    }
    StatusInfo statusInfo = new StatusInfo(recoverable, status.getStatusMessage());
    if (statusInfo.recoverable) {
      Logger.logDebug(context, "BeaconMonitoringService",
          "Failed to monitor for beacons: %s", statusInfo.message);
    } else {
      Logger.logWarning(context, "BeaconMonitoringService",
          "Failed to monitor for beacons: %s", statusInfo.message);
    }
  }

  /**
   * Pairs the recoverable decision with the status message for the log call.
   */
  private final class StatusInfo {
    final boolean recoverable;

    final String message;

    StatusInfo(boolean recoverable, String message) {
      this.recoverable = recoverable;
      this.message = message;
    }
  }

  @Override
  public void onEvent(RegionChangeListener listener) {
    this.callback = listener;
  }

  @Override
  public void onTrigger(final ResultListener resultListener) {
    if (!settings.isAttached()) {
      return;
    }

    Optional<GoogleApiClient> opt = clientProvider.getClient();
    if (opt.isEmpty()) {
      return;
    }
    final PendingIntent intent = createPendingIntent();

    PendingResult<Status> result = getMessages().unsubscribe(opt.get(), intent);

    // Acquired before dispatch and released first thing in the handler, whether or not the
    // unsubscribe succeeded.
    resultListener.acquire();
    resultScheduler.runAndDeliver(result, new GoogleThreadRunner.ResultHandler() {
      @Override
      public void onResult(Object object) {
        final Status result2 = (Status) object;
        resultListener.release();

        if (!result2.isSuccess()) {
          Logger.logWarning(context, "BeaconMonitoringService",
              "Failed to unregister for background monitoring: %s", result2.getStatusMessage());
        }
      }
    });
  }


  /**
   * The action, component and request code 0 are the same on every call. Each call therefore
   * matches the PendingIntent used by earlier subscribe calls, which lets unsubscribe remove that
   * earlier registration. FLAG_UPDATE_CURRENT reuses the existing PendingIntent, and FLAG_MUTABLE
   * lets extras be filled in when the broadcast is sent.
   */
  private PendingIntent createPendingIntent() {
    final Intent intent = new Intent(ACTION_BEACON_EVENT, null, this.context,
        PlotBroadcastHandler.class);
    return (PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
  }

  @Override
  public Collection<String> getEventNames() {
    // The single action this handler is registered for, matching the action of the PendingIntent.
    return Collections.singletonList(ACTION_BEACON_EVENT);
  }

  @Override
  public void handleIntent(Intent intent, ResultListener broadcastResult) {
    if (ACTION_BEACON_EVENT.equals(intent.getAction())) {
      // Every matching broadcast is passed to the Messages API, even when a report is already
      // scheduled.
      getMessages().handleIntent(intent, messageListener);
      // Only the first broadcast of a window is held and schedules a report. Later broadcasts
      // before the report runs are handled, but their ResultListener is never acquired.
      if (pendingCompletion == null) {
        pendingCompletion = broadcastResult;
        broadcastResult.acquire();

        Task notify = new Task() {
          @Override
          public void execute() {
            try {
              // string forms of the beacon sets are built but not used
              Strings.collectionToString(enteredBeacons);
              Strings.collectionToString(exitedBeacons);

              // A beacon found in both sets is reported as entered only. For example, entered {A,
              // B} and exited {B, C} give the callback [A, B] and [C].
              exitedBeacons.removeAll(enteredBeacons);

              // The callback receives copies, so the clear calls below do not empty the lists it
              // was given.
              callback.onRegionsChanged(new ArrayList<>(enteredBeacons),
                  new ArrayList<>(exitedBeacons));

              enteredBeacons.clear();
              exitedBeacons.clear();
            } finally {
              // Runs even if the callback throws, so the held broadcast is released and the next
              // broadcast can open a new window.
              pendingCompletion.release();
              pendingCompletion = null;
            }
          }
        };
        // report the collected beacon changes together after a delay
        scheduler.addObserverAt(notify, delayMillis);
      }
    }
  }
}
