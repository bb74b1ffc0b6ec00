/*
 * Joins GoogleApiClient connection and failure callbacks with a lifecycle listener, and adds one
 * method that accepts requests needing the client.
 */
package com.telbero.android.lib.controller.googleapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.telbero.android.lib.controller.activity.ActivityResultHandlers;

/**
 * Interface defining the contract for handlers of the GoogleApiClient
 */
public interface GoogleApiHandler
        extends GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ActivityResultHandlers.LifecycleListener {

    void addPendingRequest(GoogleApiRequest req);
}
