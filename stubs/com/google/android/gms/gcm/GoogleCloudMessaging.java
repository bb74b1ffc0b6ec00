/*
 * Stand-in for Play services' com.google.android.gms.gcm.GoogleCloudMessaging (GCM, not served; its
 * servers are shut down): registration fails with SERVICE_NOT_AVAILABLE, as GCM answers when it
 * cannot reach its server.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    public String register(String... senderIds) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
