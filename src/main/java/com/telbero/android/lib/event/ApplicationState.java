package com.telbero.android.lib.event;

/**
 * States of the application that are posted with an {@link Event}.
 */
public enum ApplicationState {
    APPLICATION_DID_ENTER_FOREGROUND,
    APPLICATION_DID_ENTER_BACKGROUND
}
