/*
 * Stand-in for Play services' com.google.android.gms.ads.identifier.AdvertisingIdClient (ad
 * service, not served). Play services' stand-in reports itself available, so its advertising-id
 * client answers as the host does: an id of this install (kept in the app's preferences, new on each
 * install), ad tracking not limited. SDKs that find no answer here bind Play services' own service
 * instead, which no host here provides.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.ads", Context.MODE_PRIVATE);
        String id = preferences.getString("advertisingId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("advertisingId", id).apply();
        }
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return false;
        }
    }
}
