/*
 * Notified once on entering and once on exiting.
 */
package com.telbero.android.lib.controller.scanner;

public interface ScrollListener {
    void onEnter();

    void onExit();
}
