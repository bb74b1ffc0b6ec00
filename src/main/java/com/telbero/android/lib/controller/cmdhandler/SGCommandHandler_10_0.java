/*
 * Adds only its own log tag to SGCommandHandler_9_0.
 */
package com.telbero.android.lib.controller.cmdhandler;

public class SGCommandHandler_10_0 extends SGCommandHandler_9_0 {

    @SuppressWarnings("unused")
    private String TAG = getClass().getSimpleName();


}
