/*
 * Buffers log entries in memory, writes them to chunk files, and when an upload fires packs those
 * files into a gzip archive and uploads the archives. SGLoggingService queues entries in
 * pendingEntries and calls flushToStorage once 64 are queued. UploadTrigger calls
 * onUploadTriggered, which flushes first, then compresses, deletes the chunk files, uploads, and
 * removes only the archives that were sent. The deque, uploadTrigger and the formatter's stream
 * fields are shared mutable state that SGLoggingService touches from tasks posted to the LogWorker
 * handler.
 */
package com.telbero.android.lib.controller.logger.service;

import com.telbero.android.lib.controller.logger.LogEntry;
import com.telbero.android.lib.controller.logger.LogFormatter;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.logger.file.LogFileWriter;
import com.telbero.android.lib.controller.logger.upload.LogUploader;
import com.telbero.android.lib.controller.logger.upload.UploadListener;
import com.telbero.android.lib.controller.logger.upload.UploadStatus;
import com.telbero.android.lib.controller.logger.upload.UploadTrigger;
import com.telbero.android.lib.util.filecache.GzipFileCache;

import static com.telbero.android.lib.controller.logger.LogEntry.LogLevel.*;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

class LogBufferWriter implements UploadListener {

    static final String tag = LogBufferWriter.class.getSimpleName();

    /**
     * Null while uploading is not configured. SGLoggingService sets it on an upload config event
     * and clears it when the app enters the background.
     */
    UploadTrigger uploadTrigger;

    /**
     * Holds entries in arrival order, and writeEntries drains them oldest first. The initial
     * capacity of 64 matches the count at which SGLoggingService flushes.
     */
    final Deque<LogEntry> pendingEntries;

    private final LogFormatter formatter;

    private final LogFileWriter logStorage;

    private final GzipFileCache uploadCompressor;

    private final LogUploader uploader;

    LogBufferWriter(LogFormatter logFormatter, LogFileWriter logFileWriter, GzipFileCache backgroundIOTaskHandler, LogUploader backgroundUploadTaskHandler) {
        formatter = logFormatter;
        logStorage = logFileWriter;
        uploadCompressor = backgroundIOTaskHandler;
        uploader = backgroundUploadTaskHandler;
        pendingEntries = new ArrayDeque<>(64);
    }

    @Override
    public final void onUploadTriggered(String triggerOrigin) {
        Logger.info(tag, "Log upload triggered by: " + triggerOrigin);

        try {
            flushToStorage();
            File[] newLogs = logStorage.getFiles();

            String compressMessage = "Nothing to compress - file collection is emtpy";
            final List<File> logList = GzipFileCache.nonEmptyFiles(newLogs);
            if (GzipFileCache.hasFiles(logList)) {
                Collections.reverse(logList);
                GzipFileCache.gzipFiles(uploadCompressor.getArchiveFile(), logList);
                compressMessage = "Successfully compressed files: " + logList;
            }
            Logger.info(GzipFileCache.TAG, compressMessage);

            // Every listed chunk is deleted, including empty ones that were left out of the
            // archive.
            logStorage.deleteFiles(newLogs);

            final File[] archiveFiles = uploadCompressor.getFiles();

            final File[] uploadedFiles;
            String uploadMessage = "Nothing to upload - file collection is emtpy";
            if (LogUploader.hasFiles(archiveFiles)) {
                // Sets the label for this round's uploads and restarts its counter. A null origin,
                // which comes from a count or timer trigger, yields no label in LogUploader.
                final UploadStatus status = uploader.state;
                status.description = triggerOrigin;
                status.count = 0;
                uploadedFiles = uploader.uploadFiles(archiveFiles);
                uploadMessage = "Successfully uploaded files: " + Arrays.toString(uploadedFiles);
            } else {
                uploadedFiles = new File[]{};
            }
            Logger.info(LogUploader.tag, uploadMessage);

            uploadCompressor.deleteFiles(uploadedFiles);
        } catch (Exception ex) {
            Logger.error(tag, "Log upload failed.", ex);
        }

        Logger.info(tag, "Log upload completed.");
    }

    /**
     * Each call builds a fresh buffer and an autoflushing PrintWriter on the formatter, drains
     * every pending entry into it, and hands the buffer to the file writer. An IOException is
     * logged and not rethrown.
     */
    final void flushToStorage() {
        try {
            formatter.stream = LogFileWriter.createBuffer();
            formatter.writer = new PrintWriter(formatter.stream, true);
            writeEntries(formatter);
            formatter.stream.flush();
            logStorage.flushBuffer(formatter.stream);
        } catch (IOException ex) {
            Logger.error(
                    tag,
                    "Saving log buffer to persistent storage failed.",
                    ex
            );
        }
    }

    /**
     * Maps each level to a one-letter code, for example VERBOSE to V. A level outside these five
     * throws AssertionError, which is an Error and not caught by the Exception handlers above.
     */
    private void writeEntries(LogFormatter logFormatter) {
        while (!pendingEntries.isEmpty()) {
            final LogEntry entry = pendingEntries.pollFirst();
            switch (entry.level) {
                case VERBOSE:
                    logFormatter.write(entry.timestamp, "V", entry.tag, entry.message);
                    break;
                case DEBUG:
                    logFormatter.write(entry.timestamp, "D", entry.tag, entry.message);
                    break;
                case INFO:
                    logFormatter.write(entry.timestamp, "I", entry.tag, entry.message);
                    break;
                case WARNING:
                    logFormatter.write(entry.timestamp, "W", entry.tag, entry.message);
                    break;
                case ERROR:
                    logFormatter.write(entry.timestamp, "E", entry.tag, entry.message);
                    break;
                default:
                    throw new AssertionError("Unsupported SGVerbosity value.");
            }
        }
    }
}
