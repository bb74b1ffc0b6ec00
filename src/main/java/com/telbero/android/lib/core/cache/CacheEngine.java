/*
 * Declares what a cache engine offers: lifecycle hooks, a requester slot, bulk clearing, and keyed
 * save, read and remove of pages, web-storage entries and variables. SqliteCacheEngine implements
 * it, and DefaultPageRequester reads and saves pages through it.
 */
package com.telbero.android.lib.core.cache;

import java.util.HashMap;
import java.util.List;

/**
 * Declares the common methods of the cache engines.
 */
public interface CacheEngine {

    void init();

    void shutdown();

    void flush();

    void reset();

    void setRequester(CacheEntry requester);

    CacheEntry getRequester();

    /**
     * In the SQLite engine, the variable table is emptied only when clearVariables is true.
     */
    void clearCache(boolean clearVariables);

    void clearInvalid();

    void clearResourceStrings();

    void savePage(String identifier, PageEntry pe);

    PageEntry getPage(String identifier);

    void removePage(String identifier);

    void removePages(List<String> keys);

    WebStorageEntry getWebStorage(String key, String status);

    void saveWebStorage(String identifier, WebStorageEntry webStorageEntry);

    void removeWebStorage(String key);

    void saveVariable(VariableEntry ve);

    void saveVariables(List<VariableEntry> vars);

    VariableEntry getVariable(String name, String context);

    HashMap<String, String> getVariables(String context);

    void removeVariable(String name);

}
