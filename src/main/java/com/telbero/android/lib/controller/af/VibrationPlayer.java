package com.telbero.android.lib.controller.af;

/**
 * Plays vibration patterns by style name.
 */
public interface VibrationPlayer {
    void play(String style);
}
