/*
 * Sends log lines as plain text over a TCP socket to the logger host set in the app-config
 * preferences. Host and port are read again on each call. All socket work runs on one background
 * thread, which alone touches the writer, so lines go out in call order and a flush runs after the
 * lines queued before it. The socket opens with the first line and is dropped after any error, so
 * the next line reconnects.
 */
package com.telbero.android.lib.controller.logger.handler;

import android.content.Context;

import com.telbero.android.lib.controller.ac.SharedPreferencesStore;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Remote log handler: sends each line to the logger host set in the app config
 * (preferences {@code sg_sp_app_config_ns_logger_ip} / {@code _port}); drops the lines when none is set.
 */
public final class LogHandlerListener implements LogHandler {
    private static final String[] LEVELS = {"V", "D", "I", "W", "E"};

    private final Context context;
    private final SharedPreferencesStore preferences;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private PrintWriter writer;

    public LogHandlerListener(final Context context, final SharedPreferencesStore preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public void log(final String tag, final String message, final int level) {
        final String ip = preferences.getString("sg_sp_app_config_ns_logger_ip", null);
        final int port = preferences.getInt("sg_sp_app_config_ns_logger_port", 0);
        if (ip == null || ip.isEmpty() || port <= 0) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (writer == null) {
                        final OutputStream out = new Socket(ip, port).getOutputStream();
                        writer = new PrintWriter(out);
                    }
                    // Out-of-range levels are clamped, so 7 prints as E and -1 as V, giving lines
                    // such as I/Tag: message.
                    writer.println(LEVELS[Math.max(0, Math.min(level, 4))] + "/" + tag + ": " + message);
                    // checkError also flushes the writer, so each line is sent at once.
                    if (writer.checkError()) {
                        writer.close();
                        writer = null;
                    }
                } catch (IOException | IllegalArgumentException e) {
                    // The IllegalArgumentException comes from the Socket constructor, for example
                    // for port 70000.
                    writer = null;
                }
            }
        });
    }

    @Override
    public void flush() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (writer != null) {
                    writer.flush();
                }
            }
        });
    }
}
