/*
 * Classifies permission ids for the held activity by combining the runtime grant check, Android's
 * rationale flag and a per-permission boolean kept in the preferences store. getPermissionStates
 * runs each id through getPermissionState. resetRationale writes false to the stored flag, which
 * getPermissionState reads with a default of true. Once that flag is false, a permission that is
 * not granted and needs no rationale is reported as DENIED instead of NOT_DETERMINED.
 */
package com.telbero.android.lib.controller.permission.checker;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.telbero.android.lib.controller.permission.model.PermissionModels.PermissionStatus;
import com.telbero.android.lib.controller.ac.SharedPreferencesStore;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * This is used to check the current Activity's permission state. It derives this information
 * using EasyPermissions and a stored rationale flag.
 */
@SuppressWarnings({"WeakerAccess", "NullableProblems"})
public final class ActivityPermissionChecker implements PermissionChecker {

    private Activity activity;
    private SharedPreferencesStore settingsStore;

    public ActivityPermissionChecker(Activity a, SharedPreferencesStore store) {
        activity = a;
        settingsStore = store;
    }

    @Override
    public PermissionStatus getPermissionState(final String p) {
        // A bare id such as "location" lacks both prefixes, so it gets NOT_SUPPORTED without any
        // query.
        if (!(p.startsWith("android.permission.") || p.startsWith("android.permission-group."))) {
            return PermissionStatus.NOT_SUPPORTED;
        }
        PermissionStatus permissionStatus = PermissionStatus.NOT_DETERMINED;
        // determine if the rationale needs to be shown or if the permission has been denied
        Activity host = activity;
        boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(host, p);

        // determine if the user has already seen the rationale once
        boolean hasBeenSeen = settingsStore.getBoolean(p, true);

        // Granted wins over both flags.
        if (EasyPermissions.hasPermissions(activity, p)) {
            permissionStatus = PermissionStatus.GRANTED;

        } else if (!hasBeenSeen && !shouldShowRationale) {
            // This needs the stored flag to be false and no rationale to be due. An id never
            // passed to resetRationale reads the default true and stays NOT_DETERMINED.
            permissionStatus = PermissionStatus.DENIED;
        }
        return permissionStatus;
    }

    @Override
    public Map<String, PermissionStatus> getPermissionStates(List<String> permissions) {
        // Duplicate ids collapse into one key, and the order of the list is not kept.
        Map<String, PermissionStatus> states = new HashMap<>();
        for (String p : permissions) {
            states.put(p, getPermissionState(p));
        }
        return states;
    }

    @Override
    public boolean hasPermission(String p) {
        return EasyPermissions.hasPermissions(activity, p);
    }

    @Override
    public boolean hasPermissions(List<String> permissions) {
        // EasyPermissions returns true only if every listed permission is granted.
        return EasyPermissions.hasPermissions(activity, permissions.toArray(new String[permissions.size()]));
    }

    @Override
    public void resetRationale(String p) {
        // This uses the same default as getPermissionState, so a flag that was never written
        // counts as true and gets set to false.
        boolean hasBeenSeen = settingsStore.getBoolean(p, true);
        if (hasBeenSeen) {
            settingsStore.putBoolean(p, false);
        }
    }

}
