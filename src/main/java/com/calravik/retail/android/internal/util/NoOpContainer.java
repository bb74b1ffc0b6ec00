package com.calravik.retail.android.internal.util;

/**
 * Marker interface with an empty implementation.
 */
public interface NoOpContainer {
    /**
     * Empty implementation of {@link NoOpContainer}.
     */
    final class NoOpImpl implements NoOpContainer {
    }
}
