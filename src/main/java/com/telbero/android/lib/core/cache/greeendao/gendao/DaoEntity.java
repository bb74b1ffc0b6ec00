/*
 * Holds one cached record as nine package-visible fields, all set at once by the full constructor,
 * and exposes its url through CacheFileEntity; DaoSession registers this class with its
 * resourceDao.
 */
package com.telbero.android.lib.core.cache.greeendao.gendao;

public class DaoEntity implements CacheFileEntity {

    String key;
    String value;
    String kind;
    String label;
    int position;
    String summary;
    long updatedAt;
    String url;
    Boolean enabled;

    public DaoEntity(String key, String value, String kind, String label,
            int position, String summary, long updatedAt, String url,
            Boolean enabled) {
        this.key = key;
        this.value = value;
        this.kind = kind;
        this.label = label;
        this.position = position;
        this.summary = summary;
        this.updatedAt = updatedAt;
        this.url = url;
        this.enabled = enabled;
    }

    /**
     * Leaves every field at its Java default: strings and enabled are null, and position and
     * updatedAt are zero.
     */
    public DaoEntity() {
    }

    @Override
    public final String getUrl() {
        return url;
    }
}
