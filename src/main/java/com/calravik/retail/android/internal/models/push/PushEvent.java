/*
 * Carries one push payload: a public token plus optional lists of geofence and beacon
 * notifications and optional string lists for deleted geofence and beacon notifications. equals
 * compares the token and every list field, while hashCode uses only the token. Only the token is
 * private and is read through getPublicToken; the other fields are public and final.
 */
package com.calravik.retail.android.internal.models.push;

import com.calravik.retail.android.internal.models.Beacon;
import com.calravik.retail.android.internal.models.GeofenceNotification;
import com.calravik.retail.android.internal.util.Optional;

import java.util.List;

public final class PushEvent {

    private final String publicToken;
    public final Optional<List<GeofenceNotification>> geofenceNotifications;
    public final Optional<List<com.calravik.retail.android.internal.models.Beacon>> beaconNotifications;
    public final Optional<List<String>> deletedGeofenceNotifications;
    public final Optional<List<String>> deletedBeaconNotifications;

    public PushEvent(String publicToken, Optional<List<GeofenceNotification>> geofenceNotifications, Optional<List<Beacon>> beaconNotifications, Optional<List<String>> deletedGeofenceNotifications, Optional<List<String>> deletedBeaconNotifications) {
        this.publicToken = publicToken;
        this.geofenceNotifications = geofenceNotifications;
        this.beaconNotifications = beaconNotifications;
        this.deletedGeofenceNotifications = deletedGeofenceNotifications;
        this.deletedBeaconNotifications = deletedBeaconNotifications;
    }

    public String getPublicToken() {
        return publicToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PushEvent pushEvent = (PushEvent) o;

        // The token on this side is dereferenced directly, so it must be non-null; each Optional
        // field may be null and then matches only another null.
        return
            publicToken.equals(pushEvent.publicToken)
                && (geofenceNotifications != null ? geofenceNotifications.equals(pushEvent.geofenceNotifications) : pushEvent.geofenceNotifications == null)
                && (beaconNotifications != null ? beaconNotifications.equals(pushEvent.beaconNotifications) : pushEvent.beaconNotifications == null)
                && (deletedGeofenceNotifications != null ? deletedGeofenceNotifications.equals(pushEvent.deletedGeofenceNotifications) : pushEvent.deletedGeofenceNotifications == null)
                && (deletedBeaconNotifications != null ? deletedBeaconNotifications.equals(pushEvent.deletedBeaconNotifications) : pushEvent.deletedBeaconNotifications == null);
    }

    @Override
    public int hashCode() {
        // Events with the same token but different lists share a hash, which is allowed because
        // equal events always have equal tokens.
        return publicToken != null ? publicToken.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Five %s slots, one per field in declaration order, each rendered by that value's own
        // toString.
        return String.format(
            "PushEvent(publicToken = %s, geofenceNotifications = %s, beaconNotifications = %s, deletedGeofenceNotifications = %s, deletedBeaconNotifications = %s",
            publicToken,
            geofenceNotifications,
            beaconNotifications,
            deletedGeofenceNotifications,
            deletedBeaconNotifications);
    }
}
