/*
 * Controls one activity window's brightness on a 0–100 scale and stores it in the window
 * attributes as a fraction, so setBrightness(50) writes 0.5. Setting and resetting both go through
 * applyBrightness. queryBrightness reads the attribute back and falls back to the system setting
 * when the window holds no value of its own.
 */
package com.telbero.android.lib.controller.ab;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public final class ScreenBrightnessController implements BrightnessController {
    private Activity activity;

    public ScreenBrightnessController(Activity activity) {
        this.activity = activity;
    }

    // set the brightness between 0 and 100.
    @Override
    public final void setBrightness(int int0_100) {
        applyBrightness((float) int0_100);
    }

    @Override
    public final void resetBrightness() {
        // -100 becomes -1 after division, the negative value Android uses to drop the window's
        // override so that the system brightness applies again.
        applyBrightness(-100f);
    }

    @Override
    public final void queryBrightness(BrightnessCallback brightnessCallback) {
        try {
            int currentValueLocal = (int) (getWindowParams().screenBrightness * 100f);

            // -100 marks a reset window, so the system setting is read on its 0–255 scale and
            // rescaled by integer division: 128 × 100 / 255 gives 50. If that setting is missing,
            // the exception is printed and the callback is never called.
            if (currentValueLocal == -100) {
                //ask for system brightness
                int currentValueSystem = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;
                brightnessCallback.onBrightness(currentValueSystem);
            } else {
                brightnessCallback.onBrightness(currentValueLocal);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * set screen brightness to new value
     *
     * @param float0_100 brightness between 0 and 100
     */
    private void applyBrightness(float float0_100) {
        WindowManager.LayoutParams layoutParams = getWindowParams();
        layoutParams.screenBrightness = float0_100 / 100f;
        activity.getWindow().setAttributes(layoutParams);
    }

    private WindowManager.LayoutParams getWindowParams() {
        Window window = activity.getWindow();
        return window.getAttributes();
    }
}
