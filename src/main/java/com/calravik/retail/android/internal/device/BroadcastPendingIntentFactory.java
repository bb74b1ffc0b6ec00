/*
 * Creates broadcast PendingIntents from a request code, intent and flags, bound to the context
 * given at construction; callers pick the request code that keeps intents distinct.
 */
package com.calravik.retail.android.internal.device;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class BroadcastPendingIntentFactory implements com.calravik.retail.android.internal.services.PendingIntentFactory{
    private final Context context;

    public BroadcastPendingIntentFactory(Context context) {
        this.context = context;
    }

    @Override public final PendingIntent createPendingIntent(int requestCode, Intent intent, int flags){
        return PendingIntent.getBroadcast(context, requestCode, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }
}
