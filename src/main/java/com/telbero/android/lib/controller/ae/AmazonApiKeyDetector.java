/*
 * Decides whether the top level of the app's assets holds a file named api_key.txt. It scans the
 * assets only while no answer is stored, then caches the result as the string "true" or "false" in
 * the session preferences store. Later calls parse that stored string instead of listing the
 * assets again.
 */
package com.telbero.android.lib.controller.ae;

import android.content.Context;

import com.telbero.android.app.AppServices;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.controller.ac.SharedPreferencesStore;

import java.io.IOException;

public final class AmazonApiKeyDetector {

    /**
     * Checks once whether the assets contain api_key.txt and caches the result in the preferences.
     *
     * @return true if the key file exists
     */
    public static boolean hasAmazonApiKey() {
        Context context = SGAbstractApplication.getContext();
        SharedPreferencesStore pref = AppServices.instance.sessionManager;

        boolean isAmazon;
        String isAmazonString = pref.getString("AMAZON_API_KEY", null);
        // A null entry means no earlier check has been stored.
        if (isAmazonString == null) {
            isAmazon = hasApiKeyFile(context);
            pref.putString("AMAZON_API_KEY", Boolean.toString(isAmazon));
        } else {
            isAmazon = Boolean.parseBoolean(isAmazonString);            
        }

        return isAmazon;
    }

    private static boolean hasApiKeyFile(Context context) {
        boolean keyFile = false;
        try {
            // Lists only the asset root, not subfolders. On an IOException the result stays false,
            // and the caller still caches that false.
            String[] files = context.getAssets().list("");
            for (String file : files) {
                if (file.equals("api_key.txt")) {
                    keyFile = true;
                    break;
                }
            }
        } catch (IOException e) {}

        return keyFile;
    }
}
