package com.telbero.android.lib.core.request.apiconnection.new_engine.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.activity.ActivityHelper;

/**
 * This class is responsible for displaying an error dialog to the user that informs him about a
 * connection error.
 */
public final class ErrorDialogHandler implements ErrorDialogTarget
{
    /**
     * Any activity which will be able to perform UI tasks.
     */
    private ActivityHelper dispatcher;

    /**
     * The context required to display the dialog.
     */
    private DialogContext context;

    /**
     * If a callback already has been set, we don't want to have it set again.
     */
    boolean handled = false;

    /**
     * The callback that will be notified when the user confirms the dialog prompt.
     */
    ErrorDialogCallback callback;

    /**
     * Default constructor
     *
     * @param dispatcher - Any activity which will be able to perform UI tasks.
     * @param context    - The context required to display the dialog.
     */
    public ErrorDialogHandler(final ActivityHelper dispatcher, final DialogContext context)
    {
        this.dispatcher = dispatcher;
        this.context = context;
    }

    /**
     * Called to display the error dialog. Once the user confirms the dialog prompt, the callback
     * for this handler will be called.
     *
     * @param callback - the callback that will be notified when the user clicks on "Ok"
     */
    @Override
    public final void setCallback(ErrorDialogCallback callback)
    {
        if (!handled)
        {
            this.callback = callback;
            final ActivityHelper activityHelper = dispatcher;
            final DialogContext dialogContext = context;

            activityHelper.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext.activity);

                    String message = dialogContext.stringProvider.getString(R.string
                            .error_content);
                    String title = dialogContext.stringProvider.getString(R.string
                            .error_general);

                    builder.setMessage(message).setTitle(title);

                    builder.setCancelable(false);

                    builder.setPositiveButton(dialogContext.stringProvider.getString(R.string
                                    .confirm_ok),
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    if (ErrorDialogHandler.this.callback != null)
                                    {
                                        ErrorDialogHandler.this.callback.confirm();
                                    }
                                    ErrorDialogHandler.this.handled = false;
                                }
                            });

                    AlertDialog alert11 = builder.create();
                    alert11.show();
                    if (ErrorDialogHandler.this.callback != null)
                    {
                        ErrorDialogHandler.this.callback.show();
                    }
                }
            });

            this.handled = true;
        }
    }
}
