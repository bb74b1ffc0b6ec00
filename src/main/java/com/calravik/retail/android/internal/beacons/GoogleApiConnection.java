/*
 * Supplies a connected GoogleApiClient with the location services and Nearby Messages APIs,
 * building and connecting one on demand. getClient first discards a client that is no longer
 * connected. When none is held, it blocks in blockingConnect until a new client connects or fails,
 * then returns the client or empty. The connection callbacks share the client field: a suspension
 * disconnects and drops it so the next getClient rebuilds it. A failure queues a task on the
 * ObserverRegistry that reconnects while retries remain, and a successful connection refills the
 * retry budget.
 */
package com.calravik.retail.android.internal.beacons;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.messages.MessagesOptions;
import com.calravik.retail.android.internal.ObserverRegistry;
import com.calravik.retail.android.internal.services2.Task;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.OptionalFactory;

public final class GoogleApiConnection implements GoogleApiClient.ConnectionCallbacks,
  GoogleApiClient.OnConnectionFailedListener, GoogleApiClientProvider {
  private final Context context;
  private final ObserverRegistry taskExecutor;

  /**
   * Reconnect attempts left for onConnectionFailed; reset to maxRetries in onConnected.
   */
  private int retriesLeft = 5;
  private final int maxRetries = 5;

  /**
   * Null whenever no connected client is held; connect assigns it only after blockingConnect
   * succeeds.
   */
  private GoogleApiClient client;

  /**
   * Only stores the arguments; no client exists until the first getClient call.
   */
  public GoogleApiConnection(Context context, ObserverRegistry taskExecutor) {
    this.context = context;
    this.taskExecutor = taskExecutor;
  }

  @Override
  public Optional<GoogleApiClient> getClient() {
    connect();

    // Checked again after connect, so only a client that reports itself connected is returned.
    clearStaleClient();

    return OptionalFactory.ofNullable(client);
  }

  // Drops the client when it is no longer connected.
  private void clearStaleClient() {
    // An exception from isConnected or disconnect is logged, and the client is kept as it is.
    try {
      if (client != null && !client.isConnected()) {
        client.disconnect();
        client = null;
      }
    } catch (Exception e) {
      Logger.logDebug(context, TAG, "Failed to check connection status", e);
    }
  }

  private void connect() {
    clearStaleClient();

    // A new client is built only when none is held, so repeated getClient calls reuse a connected
    // one.
    if (client == null) {
      GoogleApiClient newClient = new GoogleApiClient.Builder(context)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .addApi(LocationServices.API)
        .addApi(Nearby.MESSAGES_API, new MessagesOptions.Builder()
          .setPermissions(2)
          .build())
        .build();
      // blockingConnect blocks the calling thread until the connection succeeds or fails, so
      // getClient must not run on the main thread.
      ConnectionResult connectionResult = newClient.blockingConnect();
      // On failure client stays null, so the next getClient builds and connects a fresh client.
      if (!connectionResult.isSuccess()) {
        Logger.logDebug(context, TAG, "Failed to connect: " + connectionResult.getErrorCode() + "-"
          + connectionResult.getErrorMessage() + "-" + connectionResult.hasResolution(), (Throwable) null);
      } else {
        client = newClient;
      }
    }
  }

  private static final String TAG = "BasicGoogleApiClient";

  @Override
  public void onConnected(Bundle extras) {
    // A successful connection restores the full budget of 5 reconnect attempts.
    retriesLeft = maxRetries;
  }

  @Override
  public void onConnectionSuspended(int code) {
    if (code == CAUSE_NETWORK_LOST) {
      Logger.logDebug(context, TAG, "Google Play Services suspended due to peer device connection lost.");
      try {
        if (client != null) {
          client.disconnect();
        }
      } catch (Exception e) {
        Logger.logDebug(context, TAG, "Failed to close connection to Google Play Services", e);
      }
    } else if (code == CAUSE_SERVICE_DISCONNECTED) {
      Logger.logDebug(context, TAG, "Google Play Services suspended because service was killed.");
    } else {
      Logger.logDebug(context, TAG, "Google Play Services suspended because of unknown reason.");
    }

    // Every cause ends here: the client is disconnected and dropped, so the next getClient builds
    // a new one.
    try {
      if (client != null) {
        client.disconnect();
      }
    } catch (Exception e) {
      Logger.logDebug(context, TAG, "Failed to close connection to Google Play Services", e);
    }
    client = null;
  }

  @Override
  public void onConnectionFailed(final ConnectionResult connectionResult) {
    // The failure is handled in a Task queued on taskExecutor rather than inside this callback.
    taskExecutor.addObserver(new Task() {
      @Override
      public void execute() {
        try {
          if (connectionResult.hasResolution()) {
            Logger.logDebug(context, TAG, "Google Play Services connection stopped, trying to reconnect. "
              + "Reason for connection failure: %s", connectionResult.getErrorMessage());

            // Reconnects only while attempts remain: after 5 failures that have a resolution, no
            // further attempt is made until onConnected resets retriesLeft.
            if (retriesLeft > 0) {
              retriesLeft--;
              connect();
            }
          } else {
            Logger.logDebug(context, TAG, "Google Play Services connection stopped because: %s",
              connectionResult.getErrorMessage());
          }
        } catch (Exception t) {
          Logger.logDebug(context, TAG, "Error in handling connection failure", t);
        }
      }
    });
  }
}
