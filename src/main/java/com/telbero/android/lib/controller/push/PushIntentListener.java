package com.telbero.android.lib.controller.push;

import android.content.Intent;

/**
 * Receives intents that may carry push notifications.
 */
public interface PushIntentListener {

    void handleIntent(Intent intent);

}
