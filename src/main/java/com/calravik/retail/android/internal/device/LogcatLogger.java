/*
 * Logs request errors to logcat with the tag "Plot/" followed by the caller's tag. Fetch errors go
 * out at warning level and sync errors at error level, while send errors produce no output.
 */
package com.calravik.retail.android.internal.device;

import android.util.Log;

import com.calravik.retail.android.internal.services.RequestErrorHandler;
import com.calravik.retail.android.internal.util.Optional;

/*
Logs request errors to logcat
 */
public final class LogcatLogger implements RequestErrorHandler {
    @SuppressWarnings("WeakerAccess")
    public LogcatLogger() {
        super();
    }

    @Override
    public void onSendError(String tag, String message, Optional<Throwable> throwable) {
        // Send errors are not logged
    }

    @Override
    public void onFetchError(String tag, String message, Optional<Throwable> throwable) {
        // getOrElse(null) means a missing throwable logs the message without a stack trace.
        Log.w("Plot/" + tag, message, throwable.getOrElse(null));
    }

    @Override
    public void onSyncError(String tag, String message, Optional<Throwable> throwable) {
        // Uses the same tag and throwable handling as fetch errors, but at error level.
        Log.e("Plot/" + tag, message, throwable.getOrElse(null));
    }
}
