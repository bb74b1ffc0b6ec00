package com.telbero.android.lib.controller.webview.storage;

import com.telbero.android.lib.view.custom.SGWebView;

/**
 * Interface to access the web storage
 */
public interface WebStorageAccess {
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
    void setWebStorageEntry(String key, Object value, long expiration);

    /**
     * Gets the stored value for the given key and sends it to the given webview.
     * If no entry is found, an empty entry for the given namespace is sent.
     *
     * @param webView   The webview to post the message on
     * @param key       The key to the entry.
     * @param namespace The namespace of the entry.
     */
    void getWebStorageEntry(SGWebView webView, String key, String namespace);
}
