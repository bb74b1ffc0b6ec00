/*
 * Handles intents carrying pushes and later opens any parked notification.
 */
package com.telbero.android.lib.controller.push;

import android.content.Intent;

public interface PushHandler {

    void handleIntent(Intent intent);

    void openPendingNotification();

}
