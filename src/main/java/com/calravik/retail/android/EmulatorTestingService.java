/*
 * A bound service that hands every client the same LocalBinder, created with this service, and
 * asks Android to keep it running after a start request.
 */
package com.calravik.retail.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calravik.retail.android.internal.services2.EmulatorTestingController.LocalBinder;

public final class EmulatorTestingService extends Service {
    private LocalBinder binder;

    public EmulatorTestingService() {
        binder = new LocalBinder(this);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the start
        // intent itself is ignored.
        return START_STICKY;
    }
}
