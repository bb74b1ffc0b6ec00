package com.telbero.android.lib.controller.listener;

/**
 * Closes the view that holds a web view when its page asks to be closed
 */
public interface CloseViewListener {
    void onCloseView();
}
