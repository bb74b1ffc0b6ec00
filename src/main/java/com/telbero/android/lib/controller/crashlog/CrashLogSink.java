/*
 * Declares a single callback that hands a device id to a crash reporter.
 */
package com.telbero.android.lib.controller.crashlog;

public interface CrashLogSink {

    void reportCrash(String deviceId);
}
