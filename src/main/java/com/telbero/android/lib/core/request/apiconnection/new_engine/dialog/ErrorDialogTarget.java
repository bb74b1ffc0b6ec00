package com.telbero.android.lib.core.request.apiconnection.new_engine.dialog;

/**
 * Interface for a handler that is responsible to display an error dialog.
 */
public interface ErrorDialogTarget
{
    void setCallback(ErrorDialogCallback callback);
}
