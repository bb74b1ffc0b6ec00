package com.telbero.android.lib.core.cache.greeendao.gendao;

/** Entity of table "WEB_STORAGE": a web-storage value; {@code validUntil} 0 means it never expires. */
public class WebStorage {
    public String cacheKey;
    public String value;
    public long created;
    public long validUntil;

    public WebStorage() {
    }

    public WebStorage(String cacheKey, String value, long created, long validUntil) {
        this.cacheKey = cacheKey;
        this.value = value;
        this.created = created;
        this.validUntil = validUntil;
    }
}
