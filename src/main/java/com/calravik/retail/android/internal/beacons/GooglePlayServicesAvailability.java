package com.calravik.retail.android.internal.beacons;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.calravik.retail.android.internal.trigger.Readiness;

/**
 * Reports whether Google Play services can be used.
 */
public final class GooglePlayServicesAvailability implements Readiness {
  private final Context context;

  public GooglePlayServicesAvailability(Context context) {
    this.context = context;
  }

  @Override
  public boolean isReady() {
    switch (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)) {
      case ConnectionResult.SUCCESS:
      case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
      // a required or running update still counts as available
      case ConnectionResult.SERVICE_UPDATING:
        return true;
    }
    return false;
  }
}
