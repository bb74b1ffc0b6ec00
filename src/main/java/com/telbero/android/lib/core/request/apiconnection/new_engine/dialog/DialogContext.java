package com.telbero.android.lib.core.request.apiconnection.new_engine.dialog;

import android.app.Activity;

import com.telbero.android.lib.util.ResourceResolver;

/**
 * The context data to display dialogs.
 *
 * Responsibilities:
 * 1. Holds the instance of the <code>ResourceResolver</code> used to retrieve translated strings
 * for the dialog.
 *
 * 2. Holds the instance of the <code>Activity</code> that is required to displaying a dialog.
 */
public final class DialogContext
{
    final ResourceResolver stringProvider;
    final Activity activity;

    /**
     * Default constructor
     *
     * @param stringProvider - The instance of the <code>ResourceResolver</code> used to retrieve
     *                       translated strings for the dialog.
     * @param activity       - The instance of the <code>Activity</code> that is required to
     *                       displaying a dialog.
     */
    public DialogContext(ResourceResolver stringProvider, Activity activity) {
        this.stringProvider = stringProvider;
        this.activity = activity;
    }
}
