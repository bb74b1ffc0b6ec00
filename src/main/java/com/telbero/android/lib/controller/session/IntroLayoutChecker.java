package com.telbero.android.lib.controller.session;

import android.content.Context;

import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.R;

/**
 * Class that helps to check if the intro layout is enabled.
 * 
 */
public final class IntroLayoutChecker {

    /**
     * Check if the session intro layout is enabled.
     * 
     * @return boolean TRUE if the intro layout is enabled, otherwise FALSE
     */
    public static boolean isIntroLayoutEnabled() {
        final Context context = SGAbstractApplication.getContext();
        return context.getResources().getBoolean(R.bool.introLayoutStatus);
    }
}
