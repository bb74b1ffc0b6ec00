/*
 * Decides whether Facebook tracking can be turned on by checking that the app's facebook_app_id
 * string resource differs from its placeholder value.
 */
package com.telbero.android.lib.controller.tracking.facebook;

import android.content.res.Resources;

import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.logger.Logger;

public abstract class FacebookConfig {

    private static final String TAG = FacebookConfig.class.getSimpleName();

    public static boolean isAvailable() {
        try
        {
            // the default id means no Facebook app id has been configured
            final String demoFacebookId = "<FACEBOOK_APP_ID>";

            // Only an id that differs returns true. A missing resource is caught below and, like
            // an unchanged id, falls through to false.
            if (!SGAbstractApplication.getApplication().getResources().getString(R.string.facebook_app_id).equals(demoFacebookId)) {
                Logger.info(TAG, "Facebook available.");
                return true;
            }
        }
        catch (Resources.NotFoundException e)
        {
            Logger.info(TAG, "cannot find resources for initialising");
        }

        return false;
    }
}
