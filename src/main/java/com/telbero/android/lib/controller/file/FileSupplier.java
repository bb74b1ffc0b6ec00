package com.telbero.android.lib.controller.file;

import java.io.File;
import java.io.IOException;

/**
 * Supplies a {@link File}.
 */
public interface FileSupplier {
    /**
     * @return the {@link File} to which this {@link FileSupplier} refers
     */
    File getFile() throws IOException;
}
