package com.telbero.android.lib.core.cache.greeendao.gendao;

/**
 * A cache row whose content lies in a file.
 */
public interface CacheFileEntity {
    /**
     * @return path of the file that holds the content
     */
    String getUrl();
}
