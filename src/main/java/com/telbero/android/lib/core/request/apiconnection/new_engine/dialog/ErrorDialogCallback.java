package com.telbero.android.lib.core.request.apiconnection.new_engine.dialog;

/**
 * Callback interface for an error dialog target.
 */
public interface ErrorDialogCallback
{
    /**
     * This method is called when the dialog is shown to the user.
     */
    void show();

    /**
     * This method is called when the user confirms the dialog prompt.
     */
    void confirm();
}
