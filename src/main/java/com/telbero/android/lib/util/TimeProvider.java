package com.telbero.android.lib.util;

/**
 * Simple interface to retrieve the current time
 */
public interface TimeProvider {

    long getTimeMillis();
}
