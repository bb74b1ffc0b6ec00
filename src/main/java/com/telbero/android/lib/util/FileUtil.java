/*
 * Writes a byte array to a file and reads a whole file back into a byte array. Both methods print
 * the stack trace and return null when an IOException or other failure occurs, and each closes its
 * stream in a finally block.
 */
package com.telbero.android.lib.util;

import android.text.TextUtils;

import com.telbero.android.app.SGAbstractApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public final class FileUtil {

    /**
     * Returns the absolute path of the written file, or null if creating or writing it fails.
     */
    public static String writeBytesToFile(final byte[] data, final String path) {

        FileOutputStream fos = null;

        // if no path is set, generate a temporary file
        File f;
        // A null or empty path gets a random UUID name in the app cache directory, so repeated
        // calls never collide.
        if (TextUtils.isEmpty(path)) {
            File cacheDir = SGAbstractApplication.getContext().getCacheDir();
            f = new File(cacheDir, UUID.randomUUID().toString());
        } else {
            f = new File(path);
        }
        try {
            // Only asks for deletion at VM exit; the file stays on disk until then.
            f.deleteOnExit();
            // The result is ignored: an existing file is not an error, and the FileOutputStream
            // below truncates and overwrites it.
            f.createNewFile();
            fos = new FileOutputStream(f);

            // A null data array throws a NullPointerException here, which is not caught.
            fos.write(data);
            return f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static byte[] readBytesFromFile(String filePath) {
        byte[] bytes;
        FileInputStream fileInputStream = null;
        try {
            File file = new File(filePath);
            // The buffer is sized from the file length; a missing file has length 0.
            bytes = new byte[(int) file.length()];

            //convert file into array of bytes
            fileInputStream = new FileInputStream(file);
            fileInputStream.read(bytes);
            fileInputStream.close();

            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
