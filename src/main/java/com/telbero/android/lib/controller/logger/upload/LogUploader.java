/*
 * Uploads gzip log archives one by one to the debug log endpoint, each with the common request
 * parameters plus an errorDescription built from the shared UploadStatus. LogBufferWriter sets
 * that status before calling uploadFiles and deletes only the files returned.
 */
package com.telbero.android.lib.controller.logger.upload;

import okhttp3.MediaType;

import com.telbero.android.lib.controller.ae.HttpRequests;
import com.telbero.android.lib.controller.logger.LogUrls;
import com.telbero.android.lib.controller.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogUploader {
    public static final String tag = LogUploader.class.getSimpleName();

    public static final String uploadEndpoint = LogUrls.DEBUG_URL;

    public static final MediaType transport = HttpRequests.gzipMediaType;

    public final UploadStatus state = new UploadStatus();

    public static boolean hasFiles(File... files) {
        return files.length != 0;
    }

    /**
     * Returns only the archives whose upload succeeded, in input order. A failure is logged and
     * the loop moves on to the next file.
     */
    public final File[] uploadFiles(File... archiveFiles) {
        File upFile;

        final List<File> uploadedFiles = new ArrayList<>(archiveFiles.length);
        for (final File archiveFile : archiveFiles) {
            final Map<String, String> params = HttpRequests.getCommonParams();

            final String errorDesc = formatErrorDescription(this.state);
            params.put("errorDescription", errorDesc);

            if (HttpRequests.uploadFile(uploadEndpoint, params, archiveFile, transport)) {
                upFile = archiveFile;
                Logger.debug(tag, "Upload in progress... Uploaded: " + upFile);
            } else {
                upFile = null;
                Logger.error(tag, "Upload in progress... Failed to upload: " + archiveFile);
            }

            if (upFile != null) {
                uploadedFiles.add(upFile);
            }
        }

        return uploadedFiles.toArray(new File[uploadedFiles.size()]);
    }

    /**
     * Example with description "crash": the first upload gets "crash [debug log]" and count 1, and
     * the second and third get "crash [following log]". Reaching count 3 clears the description,
     * so a fourth upload gets "" and count returns to 0.
     */
    private String formatErrorDescription(UploadStatus state) {
        String errorDescExtension = "";
        if (state.hasDescription()) {
            final boolean isFollowingMessage = state.count > 0;
            errorDescExtension = isFollowingMessage ? " [following log]" : " [debug log]";
            errorDescExtension = state.description + errorDescExtension;
        }

        state.count = state.hasDescription() ? state.count + 1 : 0;

        // The description is only attached to the first few uploads.
        if (3 <= state.count) {
            state.description = "";
        }

        return errorDescExtension;
    }
}
