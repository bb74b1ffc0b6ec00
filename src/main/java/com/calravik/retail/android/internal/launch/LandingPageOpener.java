/*
 * Handles a URI by building an explicit intent for LandingPageActivity, with the URI as data and
 * no action, and starting it through IntentLauncher.
 */
package com.calravik.retail.android.internal.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calravik.retail.android.LandingPageActivity;
import com.calravik.retail.android.internal.device.UriHandler;

public final class LandingPageOpener implements UriHandler {
    private final IntentLauncher launcher;
    private final Context context;

    public LandingPageOpener(IntentLauncher launcher, Context context) {
        this.launcher = launcher;
        this.context = context;
    }

    @Override public void handle(Uri uri) {
        // With a null action, the component alone selects the activity.
        Intent intent = new Intent(null, uri, context, LandingPageActivity.class);

        launcher.launch(intent);
    }
}
