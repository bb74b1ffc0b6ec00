package com.telbero.android.lib.util.filecache;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A file-based cache where file names consist of a prefix and suffix around a number that is used to sequentially index files.
 *
 */
public abstract class SequentialFileCache {
    protected final String prefix;
    protected final String suffix;
    protected final Context context;
    private final Comparator<File> fileComparator;

    public SequentialFileCache(final String prefix, final String suffix, final Context context) {
        this.prefix = prefix;
        this.suffix = suffix;
        this.context = context;
        fileComparator = new Comparator<File>() {
            @Override
            public int compare(final File f1, final File f2) {
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        };
    }

    /**
     * Reads the file names from the cache, sorts them by date (newest first), and maps them to
     * an array of {@link java.io.File} objects.
     */
    public File[] getFiles() {
        return listCacheFiles();
    }

    public final void deleteFiles(final File... files) {
        List<File> cacheFiles = Arrays.asList(listCacheFiles());
        for (File file : files) {
            if (cacheFiles.contains(file)) {
                context.deleteFile(file.getName());
            }
        }
    }

    // implementation details

    protected final File[] listCacheFiles() {
        final File[] files = context.getFilesDir().listFiles(new PrefixSuffixFilter(this));
        Arrays.sort(files, fileComparator);
        return files;
    }

    protected final String nextFileName(final String lastName) {
        return buildFileName(parseIndex(
                lastName.replace(prefix, "").replace(suffix, "")
        ));
    }

    protected final String firstFileName() {
        return buildFileName(1);
    }

    private String buildFileName(final int fileIndex) {
        return prefix + fileIndex + suffix;
    }

    public int parseIndex(final String lastFileIndex) {
        int fileIndex = Integer.parseInt(lastFileIndex);
        return fileIndex + 1;
    }
}
