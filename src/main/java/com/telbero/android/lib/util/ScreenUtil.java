/*
 * Reads the screen width in pixels and the density in dots per inch from the application context's
 * display metrics. Both are fetched fresh on each call.
 */
package com.telbero.android.lib.util;

import android.util.DisplayMetrics;

import com.telbero.android.app.SGAbstractApplication;

public final class ScreenUtil {
    public static int getScreenWidth() {
        DisplayMetrics dm = SGAbstractApplication.getContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenDensityDpi() {
        return SGAbstractApplication.getContext().getResources().getDisplayMetrics().densityDpi;
    }

}
