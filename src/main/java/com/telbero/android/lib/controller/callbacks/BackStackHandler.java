package com.telbero.android.lib.controller.callbacks;

/**
 * Marks an activity whose back key goes through layers, menu and navigation stack first
 */
public interface BackStackHandler {
}
