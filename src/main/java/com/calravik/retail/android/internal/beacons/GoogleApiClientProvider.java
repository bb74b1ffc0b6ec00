package com.calravik.retail.android.internal.beacons;

import com.google.android.gms.common.api.GoogleApiClient;
import com.calravik.retail.android.internal.util.Optional;

/**
 * Exposes a {@link GoogleApiClient} for calling the google nearby API.
 */
public interface GoogleApiClientProvider {
  Optional<GoogleApiClient> getClient();
}
