/*
 * Appends request error messages to one log file per day, named from a prefix, the date and a
 * suffix. Each of the three error callbacks maps to a level and goes through write. write finds
 * the file for the current clock date and appends the line. If that file is missing, it first
 * deletes files from one week to about a month back and then creates it. Writes from the main
 * thread move to an AsyncTask, and I/O failures are recorded in a flag instead of being thrown.
 */
package com.calravik.retail.android.internal.core.log;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.NetworkErrors;
import com.calravik.retail.android.internal.services.RequestErrorHandler;
import com.calravik.retail.android.internal.util.AsyncRunner;
import com.calravik.retail.android.internal.util.Optional;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs messages to a log file, with daily rotation.
 */
public final class FileLogger implements RequestErrorHandler {
    /**
     * Formats the timestamp at the start of each line as a US-locale medium date and time.
     */
    private final DateFormat dateFormat;
    private final Clock clock;
    
    private final String filePrefix;
    private final String fileSuffix;
    
    /**
     * Set on the first failed create or append and never reset afterwards.
     */
    private boolean loggingFailed = false;
    
    public FileLogger(Clock clock, Context context, String filePrefix, String fileSuffix) {
        // The context is only checked for null and is not kept; fileSuffix is not checked.
        if(clock == null || context == null || filePrefix == null) throw new IllegalArgumentException();
        this.clock = clock;
        this.filePrefix = filePrefix;
        this.fileSuffix = fileSuffix;
        this.dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US);
    }
    
    private void write(String levelName, String message, Optional<Throwable> error) {
        Date date = clock.getDate();
        
        String line = dateFormat.format(date) + " " + levelName + " " + message;
        
        // check if we need to write the message to another file (need to rotate)
        File file = fileFor(date);
        if(file.exists() == false) {
            deleteOldFiles(date);
            try {
                file.createNewFile();
            }
            catch(IOException e) {
                if(!this.loggingFailed) {
                    this.loggingFailed = true;
                }
                // If the file cannot be created, the line is dropped.
                return;
            }
        }
        
        try {
            appendLine(file, line, error);
        } catch (IOException e) {
            if(!this.loggingFailed) {
                this.loggingFailed = true;
            }
        }
    }
    
    /**
     * On the main thread this method re-enters itself from an AsyncTask, whose background thread
     * takes the else branch. Exceptions there go to logcat, so a main-thread caller returns at
     * once and never sees an IOException from the write.
     */
    void appendLine(final File file, final String line, final Optional<Throwable> error) throws IOException {
        boolean isUiThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        if (isUiThread) {
            AsyncRunner.executeCompat(new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        appendLine(file, line, error);
                    } catch (Exception e) {
                        Log.e("PLOT/FileLog", "Failed to log message", e);
                    }
                    return null;
                }
            }, new Void[0]);
        }
        else {
            BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
            try {
                writer.append(line);
                writer.newLine();
                if(error.isEmpty() == false) {
                    Throwable e = error.get();
                    // Network errors add only an indented message line; any other throwable writes
                    // its full stack trace through a PrintWriter over the same writer.
                    if (NetworkErrors.isNetworkError(e)) {
                        writer.write("\t" + e.getMessage());
                    } else {
                        final PrintWriter printWriter = new PrintWriter(writer);
                        e.printStackTrace(printWriter);
                    }
                    writer.newLine();
                }
            } finally {
                writer.close();
            }
        }
    }
    
    /**
     * Checks the dates 7 through 36 days before latestDate and deletes any file found, which keeps
     * today and the six days before; files older than 36 days are never looked at here.
     */
    private void deleteOldFiles(Date latestDate) {
        for(int i = 7; i < 37; i++) {
            long dayInMs = 1000 * 60 * 60 * 24;
            long offsetInMs = i * dayInMs;
            Date targetDate = new Date(latestDate.getTime() - offsetInMs);
            File file = fileFor(targetDate);
            if(file.exists()) file.delete();
        }
    }
    
    private File fileFor(Date date) {
        return logFile(filePrefix, fileSuffix, date);
    }
    
    /**
     * Shared with LogExporter so both use the same names: prefix 'plot' and suffix '.log' give
     * 'plot_yyyy-MM-dd.log' for that day in the default time zone.
     */
    static File logFile(String filePrefix, String fileSuffix, Date date) {
        SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return new File(filePrefix + "_" + fileDateFormat.format(date) + fileSuffix);
    }
    
    /**
     * The method argument is not written; only the level differs between the three callbacks:
     * DEBUG for send, WARN for fetch, ERROR for sync.
     */
    @Override
    public final void onSendError(String method, String message, Optional<Throwable> t) {
        write("DEBUG", message, t);
    }
    
    @Override
    public final void onFetchError(String method, String message, Optional<Throwable> t) {
        write("WARN", message, t);
    }
    
    @Override
    public final void onSyncError(String method, String message, Optional<Throwable> t) {
        write("ERROR", message, t);
    }
}
