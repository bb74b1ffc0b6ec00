/*
 * Keeps a set of Google Play Services geofences in step with the latest location and region lists,
 * and turns the resulting geofence broadcasts into trigger callbacks. handleLocations merges the
 * enter/exit and exit-only regions and caps their number. It then builds the fences plus an
 * exit-only fence around the current location, removes every fence registered under the shared
 * PendingIntent, and adds the new set only after that removal succeeds. handleTrigger removes the
 * fences and cancels the PendingIntent; handleIntent reads GEOFENCE_INTENT broadcasts and, on
 * enter or exit, calls the TriggerListener given to addListener. The ResultListener is acquired
 * before the asynchronous requests in handleLocations and handleTrigger and released once on every
 * completion path.
 */
package com.calravik.retail.android.internal.beacons;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingApi;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.calravik.retail.android.PlotBroadcastHandler;
import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.models.Location2;
import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.models.GeofenceNotification;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.service.geofence.CompletionCallback;
import com.calravik.retail.android.internal.trigger.LocationTriggerHandler;
import com.calravik.retail.android.internal.trigger.TriggerListener;
import com.calravik.retail.android.internal.util.ActivityHook;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GeofenceMonitor implements LocationTriggerHandler {
  /**
   * Built lazily by getPendingIntent and shared by the add and remove requests, so a removal
   * clears the fences an earlier add registered under it; handleTrigger resets it to null.
   */
  private PendingIntent pendingIntent;
  /**
   * Set by addListener and used without a null check in handleIntent, so it must be set before any
   * geofence broadcast arrives.
   */
  private TriggerListener listener;
  private GeofencingApi geofencingApi;

  final Context context;

  /**
   * Runs each PendingResult from the Geofencing API and hands its Status to a ResultHandler.
   */
  GoogleThreadRunner resultHandler;

  private Settings settings;
  private GoogleApiClientProvider apiClientProvider;
  private ActivityHook permissionChecker;

  /**
   * Returns the geofencingApi field when it is set, otherwise the Play Services default; every
   * geofence call in this class goes through this accessor.
   */
  final GeofencingApi getGeofencingApi() {
    if (geofencingApi != null) {
      return geofencingApi;
    }

    return LocationServices.GeofencingApi;
  }

  /**
   * Only stores the collaborators; no Play Services call happens until handleLocations or
   * handleTrigger runs.
   */
  public GeofenceMonitor(Context context,
                         GoogleApiClientProvider apiClientProvider,
                         Settings settings,
                         GoogleThreadRunner googleThreadRunner,
                         ActivityHook permissionChecker
  ) {
    this.context = context;
    this.apiClientProvider = apiClientProvider;
    this.settings = settings;
    this.resultHandler = googleThreadRunner;
    this.permissionChecker = permissionChecker;
  }

  @Override
  public void handleLocations(
      Optional<LocationWithAccuracy> location,
      Optional<List<GeofenceNotification>> enterExitRegions,
      Optional<List<GeofenceNotification>> exitRegions,
      final ResultListener listener,
      CompletionCallback callback) {
    // Any absent input ends the call here, without registering fences and without calling
    // callback.onDone.
    if (location.isEmpty() || enterExitRegions.isEmpty() || exitRegions.isEmpty()) {
      return;
    }

    // Enter exit regions should always be first.
    List<GeofenceNotification> deduplicatedNotifications = new ArrayList<GeofenceNotification>(enterExitRegions.get());

    // Maps each region name to its transition mask. The exit-only loop runs second, so a name
    // found in both lists ends up as EXIT alone: a region "a" listed in both gets EXIT, not
    // ENTER|EXIT.
    HashMap<String, Integer> geofenceTypes = new HashMap<String, Integer>();
    for (GeofenceNotification scheduled : enterExitRegions.get()) {
      geofenceTypes.put(scheduled.getName(), Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT);
    }
    for (GeofenceNotification exitRegion : exitRegions.get()) {
      geofenceTypes.put(exitRegion.getName(), Geofence.GEOFENCE_TRANSITION_EXIT);
    }

    // Exit-only regions are appended after the enter/exit ones, so the truncation below drops them
    // first; a name present in both lists appears twice in this list.
    deduplicatedNotifications.addAll(exitRegions.get());

    // One slot is reserved for the loaded area geofence.
    int maxGeofenceCount = settings.getMaxGeofencesMonitored().getOrElse(MAX_GEOFENCES_ACCURACY) - 1;

    // One less than the configured maximum, but never below 2: the default of 100 gives 99, and a
    // setting of 1 gives 0, which becomes 2.
    int geofenceCount = Math.max(maxGeofenceCount, 2);

    // With 150 regions and the default setting only the first 99 are kept; with 10 regions all 10
    // are kept.
    int endIndex = Math.min(deduplicatedNotifications.size(), geofenceCount);
    // subList is a view over deduplicatedNotifications, which is not modified after this point.
    final List<GeofenceNotification> filtered = deduplicatedNotifications.subList(0, endIndex);

    Location2 center = location.get();

    // Without the permission hook attached, or without a client below, nothing is registered but
    // callback.onDone still runs.
    if (!permissionChecker.isAttached()) {
      Logger.logDebug(context, TAG, "No permission granted for using location services. Not monitoring geofences.");
    } else {
      Optional<GoogleApiClient> clientOptional = apiClientProvider.getClient();
      if (clientOptional.isEmpty()) {
        Logger.logWarning(context, TAG, "Failed to monitor geofences. Google Play Services not available");
      } else {
        final GoogleApiClient client = clientOptional.get();

        final List<Geofence> geofences = buildGeofences(center, filtered, geofenceTypes);

        // Held until one of the handlers below releases it; each path through the removal handler
        // releases it exactly once.
        listener.acquire();
        // Last step of the chain: releases the listener and logs a failed add; a successful add
        // needs no further work.
        final GoogleThreadRunner.ResultHandler<Status> addHandler = new GoogleThreadRunner.ResultHandler<Status>() {
          @Override
          public void onResult(Status addResult) {
            listener.release();

            if (!addResult.isSuccess()) {
              Logger.logWarning(context, TAG, "Failed to start monitoring for geofences: %s",
                  addResult.getStatusMessage());
            }
          }
        };

        // Removal runs first and the add is issued from its result handler, so the add only starts
        // once the old fences are gone; a failed removal releases the listener and skips the add.
        submitAndAwait(client, new GoogleThreadRunner.ResultHandler<Status>() {
          @Override
          public void onResult(Status removeResult) {
            if (!removeResult.isSuccess()) {
              listener.release();
              Logger.logWarning(context, TAG, "Failed to remove geofences: %s", removeResult.getStatusMessage());
              return;
            }

            if (geofences.isEmpty()) {
              // A success status routes an empty list through addHandler, so the release stays in
              // one place.
              addHandler.onResult(new Status(CommonStatusCodes.SUCCESS));
              return;
            }

            // INITIAL_TRIGGER_ENTER makes Play Services fire an enter event right away for any
            // fence the device is already inside.
            GeofencingRequest request = new GeofencingRequest.Builder()
                .addGeofences(geofences)
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .build();

            // Uses the same PendingIntent as the removal, so the next removal clears these fences.
            PendingResult<Status> resultPending =
                getGeofencingApi().addGeofences(client, request, getPendingIntent());
            resultHandler.runAndDeliver(resultPending, addHandler);
          }
        });
      }
    }

    // Runs as soon as the requests are submitted, before the removal or add results arrive.
    callback.onDone();
  }

  @Override
  public void addListener(TriggerListener listener) {
    this.listener = listener;
  }


  /**
   * Removes all fences registered under getPendingIntent; the caller sees the outcome only through
   * the Status that resultHandler passes to handler.
   */
  private void submitAndAwait(
      GoogleApiClient client,
      GoogleThreadRunner.ResultHandler<Status> handler) {
    PendingResult<Status> removalResult =
        getGeofencingApi().removeGeofences(client, getPendingIntent());


    resultHandler.runAndDeliver(removalResult, handler);
  }

  /**
   * Returns the loaded-area fence first, then one fence per filtered notification, all without
   * expiry, so the list holds filteredNotifications.size() + 1 entries.
   */
  private List<Geofence> buildGeofences(
      Location2 center,
      List<GeofenceNotification> filteredNotifications,
      HashMap<String, Integer> geofenceTypes) {
    List<Geofence> geofences = new ArrayList<Geofence>();

    // Radius of the geofence around the loaded area, at least 250 meters.
    int dwellRadius = Math.max(DWELL_RADIUS_ACCURACY, settings.getWifiScanCount().getOrElse(
        AUTOMATIC_WIFI_SCAN_SETTING));

    // Exit-only, so it fires when the device leaves the area around the location given to
    // handleLocations. Its radius is max(250, wifi scan count or 100000): an unset count gives
    // 100000, and a count of 50 gives 250.
    geofences.add(new Geofence.Builder()
        .setRequestId(LOADED_AREA_GEOFENCE_ID)
        .setCircularRegion(center.getLatitude(), center.getLongitude(), dwellRadius)
        .setExpirationDuration(Geofence.NEVER_EXPIRE)
        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
        .build());

    for (GeofenceNotification notification : filteredNotifications) {
      // Falls back to ENTER|EXIT for a name missing from the map.
      int geofenceType = geofenceTypes.containsKey(notification.getName()) ?
          geofenceTypes.get(notification.getName()) : Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT;

      // The radius comes from the notification's getPriority value; the request id is its name,
      // which handleIntent later reads back from the event.
      geofences.add(new Geofence.Builder()
          .setRequestId(notification.getName())
          .setCircularRegion(notification.location.getLatitude(), notification.location.getLongitude(),
              notification.getPriority())
          .setExpirationDuration(Geofence.NEVER_EXPIRE)
          .setTransitionTypes(geofenceType)
          .build());
    }

    return geofences;
  }

  /**
   * Request code 0 with FLAG_UPDATE_CURRENT reuses the same broadcast PendingIntent while it
   * exists; FLAG_MUTABLE lets Play Services add the event data that GeofencingEvent.fromIntent
   * reads.
   */
  final PendingIntent getPendingIntent() {
    if (pendingIntent == null) {
      Intent intent = new Intent(GEOFENCE_INTENT, null, context, PlotBroadcastHandler.class);

      pendingIntent =
          PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    return pendingIntent;
  }

  /**
   * Stops monitoring: removes all fences and cancels the PendingIntent, so no further geofence
   * broadcasts are delivered through it.
   */
  @Override
  public void handleTrigger(final ResultListener listener) {
    Optional<GoogleApiClient> clientOptional = apiClientProvider.getClient();
    // Without a client nothing is removed, the listener is not acquired, and the PendingIntent
    // stays active.
    if (clientOptional.isEmpty()) {
      Logger.logWarning(context, TAG, "Failed to stop monitoring geofences. Google Play Services not available");
      return;
    }

    GoogleApiClient client = clientOptional.get();

    listener.acquire();
    // submitAndAwait calls getPendingIntent, so pendingIntent is non-null when it is cancelled
    // below, even if it was null before this call.
    submitAndAwait(client, new GoogleThreadRunner.ResultHandler<Status>() {
      @Override
      public void onResult(Status removeResult) {
        listener.release();
        if (!removeResult.isSuccess()) {
          Logger.logWarning(context, TAG, "Failed to clear geofences: %s", removeResult.getStatusMessage());
        }
      }
    });

    // Cancel the geofence PendingIntent so GEOFENCE_INTENT events are no longer delivered.
    pendingIntent.cancel();
    // Cleared so the next getPendingIntent builds a fresh PendingIntent instead of returning the
    // cancelled one.
    pendingIntent = null;
  }

  private static final String TAG = "BasicGoogleMonitoringService";

  // Request id of the geofence around the loaded area.
  private static final String LOADED_AREA_GEOFENCE_ID = "loaded_area";

  // Minimum radius of the geofence around the loaded area (meters).
  private static final int DWELL_RADIUS_ACCURACY = 250;

  @Override
  public Collection<String> getEventNames() {
    // The only action this handler accepts; handleIntent ignores any other.
    return Collections.singleton(GEOFENCE_INTENT);
  }

  @Override
  public void handleIntent(Intent intent, ResultListener listener) {
    if (GEOFENCE_INTENT.equals(intent.getAction())) {
      GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

      // Errors are only logged; no trigger fires for them.
      if (geofencingEvent.hasError()) {
        String errorMsg;

        switch (geofencingEvent.getErrorCode()) {
          case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
            errorMsg = "Geofence is not available.";
            break;
          case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
            errorMsg = "Monitoring too many geofences with google play services.";
            break;
          case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
            errorMsg = "Too many pending intents for geofencing service.";
            break;
          default:
            errorMsg = "Unknown google play services geofencing error.";
            break;
        }

        Logger.logWarning(context, TAG, "%s", errorMsg);
      } else {
        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        // Only enter and exit transitions reach the listener; any other transition is ignored.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
            geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
          List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
          Set<String> geofenceIds = new HashSet<String>();
          for (Geofence geofence : triggeringGeofences) {
            String id = geofence.getRequestId();
            // The loaded-area fence is left out of the collected ids.
            if (!LOADED_AREA_GEOFENCE_ID.equals(id)) {
              geofenceIds.add(id);
            }
          }

          // Fires for any enter or exit event, including an exit from the loaded-area fence.
          this.listener.onTrigger(listener);
        }
      }
    }
  }

  private static final String GEOFENCE_INTENT = "plot.GeofenceIntentHandler.geofenceTrigger";

  /**
   * Radius used for the loaded-area fence when no wifi scan count is configured.
   */
  private static final int AUTOMATIC_WIFI_SCAN_SETTING = 100000;

  // Default maximum number of monitored geofences.
  private static final int MAX_GEOFENCES_ACCURACY = 100;
}
