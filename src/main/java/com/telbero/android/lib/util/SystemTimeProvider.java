/*
 * Supplies the wall-clock time in milliseconds since the epoch through TimeProvider.
 */
package com.telbero.android.lib.util;

public final class SystemTimeProvider implements TimeProvider {

    @Override
    public long getTimeMillis() {
        return System.currentTimeMillis();
    }
}
