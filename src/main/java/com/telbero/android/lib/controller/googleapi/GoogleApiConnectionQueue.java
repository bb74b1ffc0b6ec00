/*
 * Runs requests that need a GoogleApiClient, holding them in a list until the connection callbacks
 * arrive. addPendingRequest either executes a request at once or queues it and calls b().
 * onConnected executes every queued request, while onConnectionFailed calls onFailure on each, and
 * both then empty the list. The instance registers itself with the client and the activity result
 * registry so that these callbacks and onDestroy reach it.
 */
package com.telbero.android.lib.controller.googleapi;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link GoogleApiHandler} implementation that queues requests that depend on {@link GoogleApiClient}s
 */
public final class GoogleApiConnectionQueue implements GoogleApiHandler {
    private GoogleApiClient client;
    private List<GoogleApiRequest> pending;
    private String tag;


    public GoogleApiConnectionQueue(GoogleApiClient client, ActivityResultRegistry activityResultRegistry) {
        this.tag = this.getClass().getSimpleName();
        this.client = client;
        // The same instance is passed twice, once as connection callbacks and once as failure
        // listener, so both outcomes come back to this queue.
        this.client.a((GoogleApiClient.ConnectionCallbacks) this);
        this.client.a((GoogleApiClient.OnConnectionFailedListener) this);

        this.pending = new ArrayList<>();

        activityResultRegistry.registerListener(this);
    }

    @Override
    public final void addPendingRequest(GoogleApiRequest req) {
        if (this.client.f()) {
            req.execute(this.client);
        } else {
            this.pending.add(req);
            this.client.b();
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        for (GoogleApiRequest req : this.pending) {
            req.execute(this.client);
        }

        // Emptied only after the loop, so a later connection does not run these requests again.
        this.pending.clear();
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        for (GoogleApiRequest req : this.pending) {
            req.onFailure();
        }

        this.pending.clear();
    }

    @Override
    public final void onDestroy() {
        Logger.verbose(this.tag, "onDestroy called. disconnect google api client.");
        if (this.client.f()) {
            this.client.d();
        }

    }
}
