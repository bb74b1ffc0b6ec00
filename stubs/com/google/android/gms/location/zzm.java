/*
 * Stand-in for Google Play services (play-services-location): listener of device-orientation
 * updates, a binder interface.
 */
package com.google.android.gms.location;

import android.os.IInterface;

public interface zzm extends IInterface {
}
