/*
 * Stand-in for Google Play services (play-services-basement): base of the receiving binders. zza
 * takes the system's transactions and checks the interface token of the others.
 */
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zzev extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Handles the transaction when it is a system one; else checks the token and returns false. */
    protected boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return false;
    }
}
