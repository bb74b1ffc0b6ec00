/*
 * Reports and requests location permission for the app. isAttached checks only
 * ACCESS_FINE_LOCATION for the calling process or this app. attachActivity asks the given activity
 * to request both fine and coarse location, and requests nothing below API 23, where permissions
 * are granted at install time.
 */
package com.calravik.retail.android.internal.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Helper class for requesting locational permissions.
 */
public final class PermissionChecker implements ActivityHook {
    private final Context context;

    public PermissionChecker(final Context context) {
        super();

        this.context = context;
    }

    @Override
    public boolean isAttached() {
        int permission = PackageManager.PERMISSION_DENIED;

        permission = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

        return permission == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void attachActivity(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The API 23 call lives in a separate class marked for that level, so older devices
            // never have to resolve requestPermissions.
            new RequestPermissionApi23().requestPermission(activity);
        }
    }

    private interface PermissionRequester {
        /**
         * Request permission to use the locational systems.
         *
         * @param activity The owner of the request.
         */
        void requestPermission(Activity activity);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static final class RequestPermissionApi23 implements PermissionRequester {
        @Override
        public void requestPermission(final Activity activity) {
            // The outcome arrives in the activity's onRequestPermissionsResult with request code
            // 10.
            activity.requestPermissions(new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }, 10);
        }
    }
}
