package com.telbero.android.lib.controller.af;

import android.os.Vibrator;

import com.telbero.android.lib.controller.logger.Logger;

/**
 * Plays vibration patterns by style name.
 */
public final class VibrationPlayerImpl implements VibrationPlayer {
    private Vibrator vibrator;
    private String tag = getClass().getSimpleName();

    /**
     * Make sure the app has the VIBRATE permission in AndroidManifest.
     *
     * @param vibrator Android {@code Vibrator} service.
     */
    public VibrationPlayerImpl(Vibrator vibrator) {
        this.vibrator = vibrator;
    }

    /**
     * Play one of the following vibration styles.
     * "once"   : vibrates once for 400ms
     * "twice"  : vibrates twice with 400ms intervals
     * "thrice" : vibrates thrice with 400ms intervals
     * Any other style vibrates once.
     *
     * @param style Type of the vibration to perform.
     */
    @Override
    public final void play(String style) {
        long[] vibrationStyle = {0, 400}; // default: vibrate once

        if (style != null) {
            switch (style) {
                case "once":
                    vibrationStyle = new long[] {0, 400};
                    break;
                case "twice":
                    vibrationStyle = new long[] {0, 400, 400, 400};
                    break;
                case "thrice":
                    vibrationStyle = new long[] {0, 400, 400, 400, 400, 400};
                    break;
                default:
                    Logger.warning(tag, style + " style is not supported.");
                    break;
            }
        } else {
            Logger.warning(tag, "Given style is null.");
        }

        if (vibrator.hasVibrator()) {
            vibrator.vibrate(vibrationStyle, -1);
        } else {
            Logger.warning(tag, "Vibrator service is null.");
        }
    }
}
