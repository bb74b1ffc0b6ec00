/*
 * Accepts file names that start with the cache's prefix and end with its suffix, reading both from
 * the cache on every check.
 */
package com.telbero.android.lib.util.filecache;

import java.io.File;
import java.io.FilenameFilter;

final class PrefixSuffixFilter implements FilenameFilter {

    final SequentialFileCache cache;
    PrefixSuffixFilter(final SequentialFileCache cache) {
        this.cache = cache;
    }

    @Override
    public boolean accept(final File dir, final String name) {
        return name.startsWith(cache.prefix) && name.endsWith(cache.suffix);
    }
}
