/*
 * Queries brightness through a callback, or sets or resets it directly.
 */
package com.telbero.android.lib.controller.ab;

public interface BrightnessController {
    void queryBrightness(BrightnessCallback brightnessCallback);

    void setBrightness(int value);

    void resetBrightness();
}
