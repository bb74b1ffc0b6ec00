package com.telbero.android.lib.controller;

/**
 * Informed when the menu bar's height changed, so that the pages recompute their margins
 */
public interface ControllerLifecycle {
    void suspendStacks();
}
