/*
 * Inherits all SGCommandHandler_2_0 behaviour unchanged and adds only a private TAG holding the
 * runtime class name.
 */
package com.telbero.android.lib.controller.cmdhandler;

public class SGCommandHandler_3_0 extends SGCommandHandler_2_0 {
    private String TAG = getClass().getSimpleName();
}
