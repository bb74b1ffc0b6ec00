package com.calravik.retail.android.internal.util.marker;

/**
 * Marker interface.
 */
public interface Marker {
}
