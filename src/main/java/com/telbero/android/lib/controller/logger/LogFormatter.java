package com.telbero.android.lib.controller.logger;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes formatted log lines to a {@link PrintWriter}.
 */
public final class LogFormatter {
    private final SimpleDateFormat dateTimeFormat;
    public PrintWriter writer;
    public OutputStream stream;

    public LogFormatter() {
        dateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.getDefault());

    }

    /**
     * Writes one line made of timestamp, process and thread id, level, tag and message.
     */
    public final void write( final Date timestamp, final String level, final String tag, final String message ) {
        String dateTime = dateTimeFormat.format( timestamp );
        String logHeader = String.format(
                Locale.getDefault(),
                "%05d-%05d",
                android.os.Process.myPid(),
                android.os.Process.myTid()
        );

        writer.format( "%s %s %s/%s: %s", dateTime, logHeader, level, tag, message);
        writer.println();
    }
}
