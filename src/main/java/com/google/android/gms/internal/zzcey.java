/*
 * Receiving binder for the IGeofencerCallbacks descriptor. When zza does not claim a code, calls 1
 * and 2 read a status int plus a string array and invoke a or b. Call 3 reads a status int plus a
 * PendingIntent and invokes c, and any other code reports false.
 */
package com.google.android.gms.internal;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzcey extends zzev implements zzcex {
    public zzcey() {
        attachInterface(this, "com.google.android.gms.location.internal.IGeofencerCallbacks");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // handled starts true and is cleared only in the default branch, so a code claimed by zza
        // also returns true.
        boolean handled = true;
        if (!zza(code, data, reply, flags)) {
            // The extra payload of each call is read from the parcel but not passed on
            switch (code) {
                case 1: {
                    // The int comes first because the values must be read in the order they sit in
                    // the parcel.
                    int statusCode = data.readInt();
                    data.createStringArray();
                    a(statusCode);
                    break;
                }
                case 2: {
                    int statusCode = data.readInt();
                    data.createStringArray();
                    b(statusCode);
                    break;
                }
                case 3: {
                    int statusCode = data.readInt();
                    zzew.a(data, PendingIntent.CREATOR);
                    c(statusCode);
                    break;
                }
                default:
                    handled = false;
                    break;
            }
        }
        return handled;
    }
}
