/*
 * Holds one cached data response row: its metadata sits in the fields, and its body sits in a file
 * whose path getUrl returns, so cache code can handle it like the other file-backed rows.
 */
package com.telbero.android.lib.core.cache.greeendao.gendao;

/** Entity of table "DATA_RESPONSE": a cached data response whose body lies in the file {@code dataUrl}. */
public class DataResponse implements CacheFileEntity {
    public String cacheKey;
    public String serial;
    public String bodyContentType;
    public String dataUrl;
    public String bucket;
    public Integer status;
    /**
     * A primitive long, so a row built with the empty constructor has validUntil 0; status is a
     * boxed Integer and stays null there.
     */
    public long validUntil;

    public DataResponse() {
    }

    public DataResponse(String cacheKey, String serial, String bodyContentType, String dataUrl, String bucket,
            Integer status, long validUntil) {
        this.cacheKey = cacheKey;
        this.serial = serial;
        this.bodyContentType = bodyContentType;
        this.dataUrl = dataUrl;
        this.bucket = bucket;
        this.status = status;
        this.validUntil = validUntil;
    }

    /**
     * Final, so no subclass can return a path other than dataUrl.
     */
    @Override
    public final String getUrl() {
        return dataUrl;
    }
}
