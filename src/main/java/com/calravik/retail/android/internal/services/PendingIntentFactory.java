/*
 * Contract that builds a PendingIntent from a request code, an Intent and flags.
 */
package com.calravik.retail.android.internal.services;

import android.app.PendingIntent;
import android.content.Intent;

public interface PendingIntentFactory {
    PendingIntent createPendingIntent(int requestCode, Intent intent, int flags);
}
