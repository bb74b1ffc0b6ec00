/*
 * Starts an activity from any Context, choosing a strategy on each call by platform level. From
 * API 16 the target is pushed above the app's own launch intent with TaskStackBuilder, so Back
 * returns into the app; older platforms start it alone in a new task.
 */
package com.calravik.retail.android.internal.launch;

import android.annotation.TargetApi;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class IntentLauncher {
    final Context context;

    public IntentLauncher(Context context) {
        this.context = context;
    }

    public void launch(Intent intent) {
        (Build.VERSION.SDK_INT >= 16 ? new StackStarter() : new LegacyStarter()).start(intent);
    }

    public Intent getLaunchIntent() {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private interface IntentStarter {
        void start(Intent intent);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private final class StackStarter implements IntentStarter {
        @Override public void start(Intent intent) {
            TaskStackBuilder builder = TaskStackBuilder.create(context);

            // Null when the package declares no launcher activity, in which case the stack holds
            // only the target.
            Intent launchIntent = getLaunchIntent();
            if (launchIntent != null) {
                builder.addNextIntent(launchIntent);
            }
            builder.addNextIntent(intent);

            builder.startActivities();
        }
    }

    private final class LegacyStarter implements IntentStarter {
        /**
         * setFlags overwrites any flags the caller had set on the intent.
         */
        @Override public void start(Intent intent) {
            // Set the FLAG_ACTIVITY_NEW_TASK flag so we don't need a real
            // activity context to start a new activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
