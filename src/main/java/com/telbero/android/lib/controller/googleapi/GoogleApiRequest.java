package com.telbero.android.lib.controller.googleapi;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Interface defining the contract for a request that needs a connected {@link GoogleApiClient}
 */
public interface GoogleApiRequest {
    void execute(GoogleApiClient client);

    void onFailure();
}
