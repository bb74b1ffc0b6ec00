/*
 * A sequential file cache for ".gzip" files in the app's files directory. It chooses the name for
 * the next archive from the newest cached file and writes a list of source files into one GZIP
 * stream. Callers can first drop empty inputs with nonEmptyFiles and check the result with
 * hasFiles.
 */
package com.telbero.android.lib.util.filecache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class GzipFileCache extends SequentialFileCache {
    public static final String TAG = GzipFileCache.class.getSimpleName();

    public GzipFileCache(final String prefix, final Context context) {
        super(prefix, ".gzip", context);
    }

    public static boolean hasFiles(final List<File> files) {
        return !files.isEmpty();
    }

    public static List<File> nonEmptyFiles(final File... files) {
        final List<File> fileList = new ArrayList<>();
        for (final File file : files) {
            // A zero length also covers files that do not exist, since File.length returns 0 for
            // them.
            if (file.length() > 0) {
                fileList.add(file);
            }
        }
        return fileList;
    }

    // public methods

    public final File getArchiveFile() {
        // build local file name for GZip archive
        final File[] cacheFiles = listCacheFiles();
        // With no cached files the name is the prefix, then 1, then ".gzip".
        String fileName = firstFileName();

        if (cacheFiles.length > 0) {
            // Index 0 is the most recently modified file, so with prefix "log" a newest
            // "log7.gzip" gives "log8.gzip". A non-numeric middle part throws
            // NumberFormatException.
            String lastFileName = cacheFiles[0].getName();
            fileName = nextFileName(lastFileName);
        }

        // Only the File object is built; nothing is created on disk here.
        final String filesDir = context.getFilesDir().getPath();
        return new File(filesDir, fileName);
    }

    // static methods

    public static void gzipFiles(final File gzipFile,
            final List<File> files) throws Exception {
        // write compressed file
        try (final FileOutputStream fos = new FileOutputStream(gzipFile);
                final GZIPOutputStream zos = new GZIPOutputStream(fos)) {
            // All inputs go into one GZIP member, so decompressing yields their bytes joined with
            // no separators.
            for (final File tmpFile : files) {
                writeFileTo(zos, tmpFile);
            }
        } catch (final IOException e) {
            // Both streams are already closed by try-with-resources, which writes the GZIP
            // trailer, before the wrapped exception leaves.
            throw new Exception("GZip compression of failed.", e);
        }
    }

    private static void writeFileTo(final GZIPOutputStream zos,
            final File sourceFile) throws IOException {
        final byte[] buffer = new byte[2048];

        try (final FileInputStream in = new FileInputStream(sourceFile)) {
            int len;
            while ((len = in.read(buffer)) > 0) {
                zos.write(buffer, 0, len);
            }
        }
    }

}
