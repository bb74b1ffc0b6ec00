/*
 * Keeps session values as cache variables through CacheEngine. storeValue wraps a key and value in
 * a VariableEntry, and the key did is also passed to the CrashLogSink and copied into
 * AppConfig.deviceId.
 */
package com.telbero.android.lib.controller.session2;

import com.telbero.android.lib.controller.crashlog.CrashLogSink;
import com.telbero.android.lib.core.cache.CacheEngine;
import com.telbero.android.lib.core.cache.VariableEntry;
import com.telbero.android.lib.util.AppConfig;

/**
 * Wraps the access to the cache currently used to store session data.
 */
public final class SessionStore {

    public final CacheEngine cache;
    private final CrashLogSink deviceIdStore;

    public SessionStore(CacheEngine cache, CrashLogSink deviceIdStore) {
        this.cache = cache;
        this.deviceIdStore = deviceIdStore;
    }

    public final void storeValue(String key, String value) {
        saveEntry(new VariableEntry(value, "null", key));
        // A null key throws NullPointerException here, after the entry has already been saved.
        if (key.equals("did")) {
            deviceIdStore.reportCrash(value);
            AppConfig.deviceId = value;
        }
    }

    public final VariableEntry loadEntry(String group, String name) {
        return cache.getVariable(group, name);
    }

    public final void saveEntry(VariableEntry entry) {
        cache.saveVariable(entry);
    }
}
