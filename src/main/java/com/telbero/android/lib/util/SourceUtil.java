package com.telbero.android.lib.util;

import android.net.Uri;

import com.telbero.android.lib.controller.logger.Logger;

public final class SourceUtil {

    private static String TAG = "SGSourceUtil";


    /**
     * Check if the given url is an api action (sgapi://)
     */
    public static boolean isApiUrl(final String url) {
        if (url != null) {
            String scheme = Uri.parse(url).getScheme();
            if (scheme != null) {
                return !scheme.equals("http") && !scheme.equals("https") && scheme.equals("sgapi");
            }

            Logger.warning(TAG, "isApiUrl has no Scheme(): " + url);
        }
        return false;
    }

    /**
     * Strips scheme from a URL
     *
     * @param url A string containing a URL including the scheme.
     *
     * @return The URL without scheme.
     */
    public static String stripScheme(final String url) {
        String scheme = Uri.parse(url).getScheme();
        return url.replaceFirst(scheme + ":", "");
    }

}
