/*
 * Stand-in for Google Play services (play-services-location): the transport that the service
 * delivers locations through to one LocationListener or LocationCallback, on its Looper.
 */
package com.google.android.gms.internal;

import android.location.Location;
import android.os.Binder;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationResult;

import java.util.List;

public final class zzcfi extends Binder {
    private ListenerHolder<?> holder;

    zzcfi(ListenerHolder<?> holder) {
        this.holder = holder;
    }

    /** Releases the listener: nothing more reaches it. */
    public synchronized void a() {
        if (holder != null) {
            holder.clear();
            holder = null;
        }
    }

    synchronized void deliver(final List<Location> locations) {
        if (holder == null) {
            return;
        }
        holder.notifyListener(new ListenerHolder.Notifier<Object>() {
            @Override
            public void notifyListener(Object listener) {
                if (listener instanceof LocationListener) {
                    for (Location location : locations) {
                        ((LocationListener) listener).onLocationChanged(location);
                    }
                } else {
                    ((LocationCallback) listener).onLocationResult(LocationResult.create(locations));
                }
            }
        });
    }
}
