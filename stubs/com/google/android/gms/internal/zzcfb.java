/*
 * Stand-in for Google Play services (play-services-location): ISettingsCallbacks, named by the
 * service interface only.
 */
package com.google.android.gms.internal;

import android.os.IInterface;

public interface zzcfb extends IInterface {
}
