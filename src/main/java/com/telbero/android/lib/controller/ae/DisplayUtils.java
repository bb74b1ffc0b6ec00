package com.telbero.android.lib.controller.ae;

import android.content.Context;
import android.util.TypedValue;

import com.telbero.android.app.AppServices;
import com.telbero.android.lib.html.HtmlPatterns;

import java.util.regex.Matcher;

public class DisplayUtils implements HtmlPatterns {
    private static final String tag = DisplayUtils.class.getSimpleName();

    private DisplayUtils() {
    }

    /**
     * Converts density independent pixels (dp) to pixels.
     *
     * @param dp density independent pixels.
     * @return the number of pixels
     */
    public static int dpToPx(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Scales a value by the ratio of the reference density to 160 dpi.
     *
     * @param pixels           value to be converted. Might be dp or px
     * @param referenceDensity the dpi value of the reference screen; 0 counts as 240
     * @return the scaled value
     */
    public static int scaleByDensity(int pixels, int referenceDensity) {
        float density = referenceDensity == 0 ? 240 : referenceDensity;
        return Math.round((density / 160) * pixels);
    }

    /**
     * Converts pixels to density independent pixels (dp).
     *
     * @param px           the number of pixels to convert from.
     * @param screenHeight the dpi value used for the conversion; 0 counts as 240
     * @return the number of density independent pixels the given pixels map to.
     */
    public static int pxToDp(float px, float screenHeight) {
        return Math.round(((px * 160f) / (screenHeight == 0f ? 240f : screenHeight)));
    }

    /**
     * @param versionResource version string
     * @return major and minor number, {1, 0} if the string is malformed
     */
    public static int[] getVersionNumberParts(String versionResource) {
        int major, minor;

        int[] versionNumbers = new int[]{1, 0};

        // matcher creates a matcher that will match the given input (versionResource) against the pattern
        Matcher matcher = HtmlPatterns.VERSION_NUMBER_PATTERN.matcher(versionResource);

        // if pattern matched, save numbers.
        if (matcher.matches()) {
            major = Integer.parseInt(matcher.group(1));
            minor = Integer.parseInt(matcher.group(2));
            versionNumbers = new int[]{major, minor};
        } else {
            // we received a strange string...
            String error = tag + ": getVersionNumberParts()/detected malformed version string: " + versionResource;
            AppServices.instance.errorLogger.logError(error);
        }

        return versionNumbers;
    }
}
