package com.telbero.android.lib.controller.logger.handler;

/**
 * Handler in use until a remote handler is set: drops the lines.
 */
public final class DefaultLogHandler implements LogHandler {
    @Override
    public void log(final String tag, final String message, final int level) {
    }

    @Override
    public void flush() {
    }
}
