/*
 * Three geofencer callbacks that each take only an int status; zzcey turns incoming calls 1 to 3
 * into them.
 */
package com.google.android.gms.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzcex extends IInterface {
    void a(int statusCode) throws RemoteException;
    void b(int statusCode) throws RemoteException;
    void c(int statusCode) throws RemoteException;
}
