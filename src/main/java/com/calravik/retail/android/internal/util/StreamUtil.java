/*
 * Reads an input stream to its end and decodes all of its bytes as one UTF-8 string. The stream is
 * not closed here, so closing it stays with the caller.
 */
package com.calravik.retail.android.internal.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Utility class for reading an InputStream as UTF-8 string.
 */
public final class StreamUtil {

    /**
     * Reads string UTF-8 string from the given {@code is}.
     *
     * @param is The input stream
     * @return A new String using the UTF-8 charset from the contents of the
     *         given stream.
     * @throws IOException If the stream can not be read.
     */
    public static String readToString(final InputStream is) throws IOException {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];
        while (true) {
            // Bytes are collected in 1 KiB chunks and decoded once at the end, so a multi-byte
            // character split across two reads still decodes correctly. A read of 0 bytes adds
            // nothing and the loop continues.
            final int count = is.read(buffer);
            if (count < 0) {
                break;
            }
            bos.write(buffer, 0, count);
        }
        return bos.toString("UTF-8");
    }
}
