package com.telbero.android.lib.controller.file;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Supplies a new, empty image file in the public pictures folder, for a photo that the camera takes.
 */
public final class DefaultFileSupplier implements FileSupplier {

    @Override
    public File getFile() throws IOException {
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        final File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", dir);
    }
}
