/*
 * Stand-in for Google Play services (play-services-basement): key of a registered listener, the
 * listener itself (by identity) and its type's name.
 */
package com.google.android.gms.common.api.internal;

public final class zzck {
    private final Object listener;
    private final String type;

    zzck(Object listener, String type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof zzck && ((zzck) o).listener == listener && ((zzck) o).type.equals(type);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(listener) * 31 + type.hashCode();
    }
}
