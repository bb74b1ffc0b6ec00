package com.telbero.android.lib.controller.webview.storage;

import com.telbero.android.lib.controller.json.JsonCodec;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.core.cache.CacheEngine;
import com.telbero.android.lib.core.cache.WebStorageEntry;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager class for storing web data in the cache.
 */
public final class WebStorageManager implements WebStorageAccess {
    /**
     * Tag used for logging.
     */
    private String logTag = this.getClass().getSimpleName();

    /**
     * Cache that persists the web storage entries.
     */
    private CacheEngine cacheStore;

    /**
     * Serializer used to convert the stored value to its json representation.
     */
    private JsonCodec jsonSerializer;

    /**
     * Constructor.
     *
     * @param cacheStore     Manager for cache persistence
     * @param jsonSerializer Serializer object.
     */
    public WebStorageManager(CacheEngine cacheStore, JsonCodec jsonSerializer) {
        this.cacheStore = cacheStore;
        this.jsonSerializer = jsonSerializer;
    }

    /**
     * Sets a key-value pair in the storage or removes the entry with that key.
     * The key can be a namespace or any type of string.
     * The value is only stored if the value argument is not {@code null}, otherwise
     * the entry is removed.
     *
     * @param key        The key the value is assigned to.
     * @param value      The value to be stored.
     * @param expiration The expiration date of the value.
     */
    @Override
    public final void setWebStorageEntry(String key, Object value, long expiration) {
        if (value != null) {
            try {
                List<Object> json = new ArrayList<>();
                json.add(value);
                String jsonString = jsonSerializer.toJson(json);
                WebStorageEntry entry = new WebStorageEntry(jsonString, expiration);
                Logger.verbose(logTag, "setWebStorageEntry -> " + jsonString, true);
                cacheStore.saveWebStorage(key, entry);
            } catch (Exception ex) {
                throw new IllegalStateException("setWebStorageEntry failed for: " + key, ex);
            }
        } else {
            Logger.verbose(logTag, "removeWebStorageEntry for: " + key, true);
            cacheStore.removeWebStorage(key);
        }
    }

    /**
     * Gets the stored value for the given key and sends it to the given webview.
     * If no entry is found, an empty entry for the given namespace is sent.
     *
     * @param webView   The webview to post the message on
     * @param key       The key to the entry.
     * @param namespace The namespace of the entry.
     */
    @Override
    public final void getWebStorageEntry(SGWebView webView, String key, String namespace) {
        WebStorageEntry entry = cacheStore.getWebStorage(key, namespace);
        if (entry == null) {
            entry = new WebStorageEntry(null, namespace, null);
        }

        Logger.verbose(logTag, "getWebStorageEntry for: " + key, true);
        webView.getEventCallHelper().sendEvent("webStorageResponse", entry.toJsonArray());
    }
}
