/*
 * Stand-in for Google Play services (play-services-basement): base of the parcelables that write
 * themselves as tagged fields (see zzbfp, zzbfn).
 */
package com.google.android.gms.internal;

import android.os.Parcelable;

public abstract class zzbfm implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
