package com.telbero.android.lib.core.cache.greeendao.gendao;

/** Entity of table "PAGE": a cached page whose HTML lies in the file {@code dataUrl}. */
public class Page implements CacheFileEntity {
    public String cacheKey;
    public String baseUrl;
    public String dataUrl;
    public String bucket;
    public long validUntil;
    public Boolean shadowed;

    public Page() {
    }

    public Page(String cacheKey, String baseUrl, String dataUrl, String bucket, long validUntil, Boolean shadowed) {
        this.cacheKey = cacheKey;
        this.baseUrl = baseUrl;
        this.dataUrl = dataUrl;
        this.bucket = bucket;
        this.validUntil = validUntil;
        this.shadowed = shadowed;
    }

    @Override
    public final String getUrl() {
        return dataUrl;
    }
}
