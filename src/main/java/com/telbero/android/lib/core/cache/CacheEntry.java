package com.telbero.android.lib.core.cache;

/**
 * The cached boot app: the app identifier and the command collection (JSON) that boots it.
 */
public final class CacheEntry {

    public final String identifier;

    public final String commandCollectionString;

    public CacheEntry(final String identifier, final String commandCollectionString) {
        this.identifier = identifier;
        this.commandCollectionString = commandCollectionString;
    }
}
