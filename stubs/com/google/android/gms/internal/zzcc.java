/*
 * Stand-in for Google Play services: the interface of the rounds zzci, zzcj and zzcn.
 */
package com.google.android.gms.internal;

interface zzcc {
    void a(byte[] data, byte[] sBox);
}
