/*
 * Stand-in for Google Play services (play-services-location): a geofence transition (or error)
 * read from the intent that the geofences' PendingIntent was sent with.
 */
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingEvent {
    private static final String EXTRA_ERROR_CODE = "com.google.android.gms.location.EXTRA_GEOFENCE_ERROR_CODE";
    private static final String EXTRA_TRANSITION = "com.google.android.gms.location.EXTRA_GEOFENCE_TRANSITION";
    private static final String EXTRA_REQUEST_IDS = "com.google.android.gms.location.EXTRA_GEOFENCE_REQUEST_IDS";

    private final int errorCode;
    private final int transition;
    private final List<Geofence> triggeringGeofences = new ArrayList<>();

    private GeofencingEvent(Intent intent) {
        errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        ArrayList<String> requestIds = intent.getStringArrayListExtra(EXTRA_REQUEST_IDS);
        if (requestIds != null) {
            for (String requestId : requestIds) {
                triggeringGeofences.add(new Geofence.Builder().a(requestId).b());
            }
        }
    }

    /** The event in the intent, or null for none. */
    public static GeofencingEvent a(Intent intent) {
        return intent == null ? null : new GeofencingEvent(intent);
    }

    /** An intent that reports the transition of the geofences, to fill in a PendingIntent with. */
    public static Intent toIntent(int transition, ArrayList<String> requestIds) {
        return new Intent().putExtra(EXTRA_TRANSITION, transition).putStringArrayListExtra(EXTRA_REQUEST_IDS, requestIds);
    }

    /** An intent that reports the error, to fill in a PendingIntent with. */
    public static Intent toErrorIntent(int errorCode) {
        return new Intent().putExtra(EXTRA_ERROR_CODE, errorCode);
    }

    /** Whether it reports an error. */
    public boolean a() {
        return errorCode != -1;
    }

    /** The error code (GeofenceStatusCodes), -1 for none. */
    public int b() {
        return errorCode;
    }

    /** The transition (Geofence.GEOFENCE_TRANSITION_*), -1 for none. */
    public int c() {
        return transition;
    }

    /** The geofences that the transition happened in (their request ids). */
    public List<Geofence> d() {
        return triggeringGeofences;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return a(intent);
    }

    public boolean hasError() {
        return a();
    }

    public int getErrorCode() {
        return b();
    }

    public int getGeofenceTransition() {
        return c();
    }

    public List<Geofence> getTriggeringGeofences() {
        return d();
    }
}
