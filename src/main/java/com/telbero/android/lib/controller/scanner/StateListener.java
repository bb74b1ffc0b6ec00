/*
 * Receives the start, resume, pause and stop lifecycle callbacks.
 */
package com.telbero.android.lib.controller.scanner;

public interface StateListener {
    void onStart();

    void onResume();

    void onPause();

    void onStop();
}
