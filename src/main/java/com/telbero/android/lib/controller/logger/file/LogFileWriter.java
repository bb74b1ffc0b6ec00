package com.telbero.android.lib.controller.logger.file;

import android.content.Context;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.util.filecache.SequentialFileCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class can write files and create new logging-files if the file size is exceeded.
 */
public class LogFileWriter extends SequentialFileCache
{

    /**
     * Class name used as a tag for debug and logging purpose.
     */
    private static final String TAG = LogFileWriter.class.getSimpleName();

    /**
     * Maximum of available logging-files. <br></>
     * If exceeded, surplus files are deleted.
     */
    private static final int MAX_LOG_FILE_COUNT = 4;

    /**
     * Max file size of logging-files. <br></> If exceeded, a new file will be created.
     */
    private static final int MAX_FILE_SIZE = 5 * 1024 * 1024;

    /**
     * Constructor for initialising logger class with logging file prefix and context.
     *
     * @param prefix File name prefix of the logging files.
     * @param context Application context.
     */
    public LogFileWriter(final String prefix, final Context context)
    {
        super(prefix, ".sglog", context);
    }

    /**
     * Inits an output stream that can write data to a buffer.
     *
     * @return Output stream which can write content to a memory buffer.
     */
    public static OutputStream createBuffer()
    {
        //noinspection IOResourceOpenedButNotSafelyClosed : Use a ByteArrayOutputStream is safe and
        // does not throw any exceptions
        return new ByteArrayOutputStream();
    }

    /**
     * Flushes buffered output stream to a file in cache. After that all log files will be removed
     * which are above {@link LogFileWriter#MAX_LOG_FILE_COUNT}. Latest file will be taken to flush
     * the output stream.
     *
     * @param outputStream Buffered output stream which contains content from an object that should
     * be written to cache.
     */
    public final void flushBuffer(final OutputStream outputStream)
    {
        // Determine the latest Sequential file and flush the buffer into that.
        final File[] files = listCacheFiles();
        final String targetFileName = chooseLatestFile(files);
        final ByteArrayOutputStream buffer = (ByteArrayOutputStream) outputStream;
        writeChunk(buffer, targetFileName);

        // Reduces files to have a max amount of MAX_LOG_FILE_COUNT files
        final List<File> fileList = new ArrayList<>(Arrays.asList(listCacheFiles()));
        while (fileList.size() > MAX_LOG_FILE_COUNT)
        {
            final File file = fileList.get(fileList.size() - 1);
            final String filename = file.getName();
            //noinspection ResultOfMethodCallIgnored
            context.deleteFile(filename);
            fileList.remove(file);
        }
    }

    /**
     * Choose the latest file in the array of the files. Returns the filename.
     *
     * @param allFiles Array of available files.
     *
     * @return Name of the latest file.
     */
    private String chooseLatestFile(final File[] allFiles)
    {
        String targetFileName = firstFileName();
        if (allFiles.length > 0)
        {
            File targetFile = allFiles[0];
            for (int i = 1; i < allFiles.length; i++)
            {
                if (targetFile.lastModified() < allFiles[i].lastModified())
                {
                    targetFile = allFiles[i];
                }
            }

            final boolean shouldCreateNew = targetFile.length() > MAX_FILE_SIZE;
            targetFileName = targetFile.getName();

            if (shouldCreateNew)
            {
                targetFileName = nextFileName(targetFileName);
            }
        }
        return targetFileName;
    }

    /**
     * Write the buffer to file with given filename.
     */
    private void writeChunk(final ByteArrayOutputStream buffer, final String fileName)
    {
        try
        {
            try (FileOutputStream stream =
                    context.openFileOutput(fileName, Context.MODE_APPEND))
            {
                // Write buffer to stream.
                buffer.writeTo(stream);
            }
        }
        catch (final IOException e)
        {
            Logger.error(TAG, "Writing data to chunk file failed.", e);
        }
    }

    @Override
    public final int parseIndex(final String filename)
    {
        final int index = super.parseIndex(filename);
        // Indices above 20 wrap around to 1
        if (20 < index)
        {
            return 1;
        }
        return index;
    }

    @Override
    public final File[] getFiles()
    {
        final File[] files = super.getFiles();
        // Determine the latest Sequential file and create the next one
        final String targetFileName = nextFileName(chooseLatestFile(files));

        // Initialise the new file with an empty array output stream.
        writeChunk(new ByteArrayOutputStream(), targetFileName);
        return files;
    }

}
