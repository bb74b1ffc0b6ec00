/*
 * Gson type token for Map<String, Object>; being a subclass, it keeps the generic type at runtime
 * for reading a command collection.
 */
package com.telbero.android.lib.controller.resource;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Wrapper class to resolve generic parameter erasing
 */
public final class CommandCollectionReadType extends TypeToken<Map<String, Object>> {
    final ResourceMonitor monitor;

    public CommandCollectionReadType(final ResourceMonitor monitor_) {
        monitor = monitor_;
    }
}
