/*
 * Asks Google Play services for the advertising id when run and hands it to the callback. The call
 * to AdvertisingIdClient.getAdvertisingIdInfo blocks and is not allowed on the main thread, so run
 * this Runnable on a worker thread.
 */
package com.telbero.android.lib.core.request.apiconnection.new_engine.advertising;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Fetches the advertising id and passes it (or <code>null</code>) to the callback.
 */
public final class AdvertisingIdFetcher implements Runnable {
    final AdvertisingIdProvider provider;
    final Context context;
    final AdvertisingIdCallback callback;

    public AdvertisingIdFetcher(final AdvertisingIdProvider provider,final Context context, final AdvertisingIdCallback callback) {
        this.provider = provider;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AdvertisingIdClient.Info info = null;
        String id = null;
        // If one of the three caught exceptions is thrown, info stays null and the callback gets
        // null. Any other exception propagates, and the callback is not called.
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e)
        {
            e.printStackTrace();
        }
        if (info != null) {
            id = info.getId();
        }
        final String finalId = id;
        // The callback runs on the thread that ran this Runnable, not on the main thread.
        callback.onAdvertisingIdReceived(finalId);
    }
}
