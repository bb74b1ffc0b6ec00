/*
 * Stand-in for Google Play services (play-services-base): the static availability helpers.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.a().a(context);
    }

    /** Missing, out-of-date, disabled and invalid installs are ones the user can repair. */
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == 1 || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || errorCode == 3 || errorCode == 9;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setMessage(new ConnectionResult(errorCode).d())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
