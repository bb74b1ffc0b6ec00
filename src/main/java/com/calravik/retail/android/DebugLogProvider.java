/*
 * Serves gzip files from the app's cache directory as read-only file descriptors, and serves
 * nothing else. openFile accepts only a two-segment path under "gzip". It rejects a file name that
 * resolves outside the cache directory, and reports every rejection as FileNotFoundException. The
 * table methods are empty answers.
 */
package com.calravik.retail.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Gives the mail app the gzipped debug log: content://&lt;package&gt;.plot.debuglogprovider/gzip/&lt;file&gt;
 * reads that file from the app's cache directory.
 */
public class DebugLogProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // There is nothing to set up; returning true marks the provider as loaded.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The path /gzip/log.gz passes; /gzip/a/b and /other/x are rejected.
        if (uri.getPathSegments().size() != 2 || !"gzip".equals(uri.getPathSegments().get(0))) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(getContext().getCacheDir(), uri.getLastPathSegment());
        try {
            // Canonical paths resolve ".." and symbolic links, so a name such as an encoded "../x"
            // resolves outside the directory and fails the prefix test. The trailing separator
            // keeps a sibling such as cache2 from matching the prefix of cache.
            String dir = getContext().getCacheDir().getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(dir)) {
                throw new FileNotFoundException(uri.toString());
            }
        } catch (IOException e) {
            // A path that cannot be canonicalized is treated as not found.
            throw new FileNotFoundException(uri.toString());
        }
        // The file is always opened read-only, whatever mode the caller asked for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "application/x-gzip";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only files are served: query and insert return null, and delete and update report zero
        // rows.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
