package com.telbero.android.lib.controller.appconfig.listener;

/**
 * Informed when the app-config dialog is closed.
 */
public interface AppConfigDialogListener {

    /**
     * The entered configuration was saved.
     */
    void onConfigConfirmed();

    /**
     * The dialog was cancelled.
     */
    void onConfigCanceled();
}
