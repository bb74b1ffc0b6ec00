package com.telbero.android.lib.core.cache.greeendao.gendao;

/** Entity of table "BOOT_APP": the cached boot app (its command collection). */
public class BootApp {
    public String cacheKey;
    public String identifier;
    public String commandCollectionString;

    public BootApp() {
    }

    public BootApp(String cacheKey, String identifier, String commandCollectionString) {
        this.cacheKey = cacheKey;
        this.identifier = identifier;
        this.commandCollectionString = commandCollectionString;
    }
}
