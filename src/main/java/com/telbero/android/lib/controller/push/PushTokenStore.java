package com.telbero.android.lib.controller.push;

import com.telbero.android.app.AppServices;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.core.cache.VariableEntry;

/**
 * A small util for handling push tokens from the cache.
 */
public final class PushTokenStore {

    /**
     * Retrieve a previously saved push token, or null if none is cached.
     */
    public static String getSavedPushToken() {
        VariableEntry varEntry = AppServices.instance.preferences.loadEntry(PushConstants.deviceTokenKey, PushConstants.tokenContextKey);
        String id;
        if (varEntry != null) {
            Logger.info("SGPushUtil", "saved push token is found.", true);
            id = varEntry.value;
        } else {
            Logger.info("SGPushUtil", "No saved token is found.", true);
            id = null;
        }
        return id;
    }
}
