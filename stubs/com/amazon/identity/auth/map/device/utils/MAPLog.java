/* Stand-in for Login with Amazon's MAPLog (not served): a = info (with a detail), b = warning. */
package com.amazon.identity.auth.map.device.utils;

import android.util.Log;

public final class MAPLog {
    public static void a(final String tag, final String message, final String detail) {
        Log.i(tag, message + " " + detail);
    }

    public static void a(final String tag, final String message) {
        Log.i(tag, message);
    }

    public static void b(final String tag, final String message) {
        Log.w(tag, message);
    }
}
