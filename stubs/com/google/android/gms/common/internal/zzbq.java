/*
 * Stand-in for Google Play services (play-services-basement): argument checks.
 */
package com.google.android.gms.common.internal;

public final class zzbq {
    private zzbq() {
    }

    /** Returns the reference, or throws NullPointerException with the message when it is null. */
    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
