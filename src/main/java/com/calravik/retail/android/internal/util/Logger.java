/*
 * Static logging entry point. Debug messages go only to remoteLogger, and only when debugEnabled
 * is set. Warnings and errors go both to logcat, tagged with the app label plus "/Plot", and to
 * remoteLogger. The static fields are set from outside and start as null and false. Every method
 * catches any Throwable, such as a bad format string or an unset remoteLogger, and reports it to
 * logcat under "PLOT", so logging never throws back into the caller.
 */
package com.calravik.retail.android.internal.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.calravik.retail.android.internal.services.RequestErrorHandler;

import java.util.Locale;

/**
 * Central endpoint for logging output.
 */
public final class Logger {
    public static RequestErrorHandler localLogger;
    public static RequestErrorHandler remoteLogger;
    public static boolean debugEnabled;

    // Falls back to the package name when the application label can't be read
    private static String getTag(final Context context) {
        // Example: an app labelled "Shop" logs under "Shop/Plot". If the label is null or reading
        // it throws, the package name is used instead.
        final String packageName = context.getPackageName();
        try {
            final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            final CharSequence label = context.getPackageManager().getApplicationLabel(applicationInfo);

            if (label != null) {
                return label + "/Plot";
            }
        } catch (final Exception ignored) {

        }

        return packageName + "/Plot";
    }

    /**
     * Log a message that will only be shown when debugging is enabled.
     * These should be developer-level messages that should not be visible
     * to users.
     *
     * Does only something when Debugging enabled.
     *
     * @param context The context.
     * @param tag The source tag.
     * @param message The debug message to log.
     * @param args Arguments for the message.
     */
    public static void logDebug(final Context context, final String tag, final String message, final Object... args) {
        if (debugEnabled) {
            try {
                // Locale.US keeps number formatting, such as the decimal point, the same on every
                // device locale.
                final String formatted = String.format(Locale.US, message, args);

                getTag(context);

                // Debug messages are only forwarded here and are not written to logcat.
                remoteLogger.onSendError(tag, formatted, Absent.none());
            } catch (final Throwable ex) {
                // Oops, we couldn't even log it out
                Log.e("PLOT", "Error logging developer debug message: " + message, ex);
            }
        }
    }

    /**
     * Log a message that will be shown regardless of debugging status.
     * These are warning level messages visible to power-users in logcat only.
     * Furthermore, these should not be frequently displayed.
     *
     * Always does something, but is reserved for low-frequency messages.
     *
     * @param context The context.
     * @param tag The source tag.
     * @param message The debug message to log.
     * @param args Arguments for the message.
     */
    public static void logWarning(final Context context, final String tag, final String message, final Object... args) {
        try {
            final String formatted = String.format(Locale.US, message, args);

            Log.w(getTag(context), formatted);

            // Warnings carry no throwable, so an empty Optional is passed.
            remoteLogger.onFetchError(tag, formatted, Absent.none());
        } catch (final Throwable ex) {
            // Oops, we couldn't even log it out
            Log.e("PLOT", "Error logging developer debug message: " + message, ex);
        }
    }

    /**
     * Log an error that will be shown regardless of debugging status.
     * These are error level messages visible to power-users in logcat only.
     * Furthermore, these should not be frequently displayed.
     *
     * Always does something, but is reserved for low-frequency messages.
     *
     * @param context The context.
     * @param tag The source tag.
     * @param message The debug message to log.
     * @param throwable The exception to log.
     */
    public static void logError(final Context context, final String tag, final String message, final Throwable throwable) {
        try {
            Log.e(getTag(context), message, throwable);

            // A null throwable becomes an empty Optional instead of a null argument.
            remoteLogger.onSyncError(tag, message, OptionalFactory.ofNullable(throwable));

        } catch (final Throwable ex) {
            // Oops, we couldn't even log it out
            Log.e("PLOT", "Error logging developer debug message: " + message, ex);
        }
    }
}
