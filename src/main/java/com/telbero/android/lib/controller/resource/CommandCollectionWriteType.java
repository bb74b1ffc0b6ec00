/*
 * Gson type token for Map<String, Object>, subclassed so the generic type survives erasure when a
 * command collection is written.
 */
package com.telbero.android.lib.controller.resource;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Wrapper class to resolve generic parameter erasing
 */
public final class CommandCollectionWriteType extends TypeToken<Map<String, Object>> {
    final ResourceMonitor monitor;

    public CommandCollectionWriteType(final ResourceMonitor monitor_) {
        monitor = monitor_;
    }
}
