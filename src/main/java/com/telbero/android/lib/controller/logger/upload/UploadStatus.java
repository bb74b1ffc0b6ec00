/*
 * Upload label and counter. LogBufferWriter resets them each round, LogUploader advances them, and
 * a null or empty label means none.
 */
package com.telbero.android.lib.controller.logger.upload;

import java.util.Objects;

public final class UploadStatus {
    public String description = "";

    public int count;

    UploadStatus() {
    }

    public final boolean hasDescription() {
        return description != null && !Objects.equals(description, "");
    }
}
