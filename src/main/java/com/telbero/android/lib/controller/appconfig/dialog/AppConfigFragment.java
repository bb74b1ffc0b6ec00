package com.telbero.android.lib.controller.appconfig.dialog;

import android.support.v4.app.Fragment;

public abstract class AppConfigFragment extends Fragment {

    /**
     * Returns title for its fragment.
     */
    public abstract CharSequence getTitle();
}
