/*
 * Receives the brightness value that a brightness query reports back.
 */
package com.telbero.android.lib.controller.ab;

public interface BrightnessCallback {
    void onBrightness(int value);
}
