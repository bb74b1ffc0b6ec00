/* Stand-in for Google Play services (play-services-nearby): which messages to receive. */
package com.google.android.gms.nearby.messages;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class MessageFilter {
    private final List<UUID> iBeaconUuids;

    MessageFilter(List<UUID> iBeaconUuids) {
        this.iBeaconUuids = iBeaconUuids;
    }

    /** @return the proximity UUIDs of the included iBeacons */
    public List<UUID> getIBeaconUuids() {
        return iBeaconUuids;
    }

    public static final class Builder {
        private final List<UUID> iBeaconUuids = new ArrayList<>();

        /** Includes the iBeacons of the proximity UUID; a null major or minor matches any. */
        public Builder includeIBeaconIds(UUID proximityUuid, Short major, Short minor) {
            iBeaconUuids.add(proximityUuid);
            return this;
        }

        public MessageFilter build() {
            return new MessageFilter(iBeaconUuids);
        }
    }
}
