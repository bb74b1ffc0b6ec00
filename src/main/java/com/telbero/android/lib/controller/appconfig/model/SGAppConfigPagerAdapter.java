/*
 * Gives the app-config dialog's view pager a single page, the manual configuration form. The form
 * fragment is created once in the constructor and gets the listener there. The same instance is
 * then returned for every position, so the pager never builds a second one.
 */
package com.telbero.android.lib.controller.appconfig.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telbero.android.lib.controller.appconfig.listener.AppConfigListener;
import com.telbero.android.lib.controller.appconfig.manual.ManualConfigFragment;

/**
 * Pages of the app-config dialog: the form for entering the configuration manually.
 */
public final class SGAppConfigPagerAdapter extends FragmentPagerAdapter {

    private final ManualConfigFragment manualConfigFragment;

    public SGAppConfigPagerAdapter(FragmentManager fragmentManager, AppConfigListener listener) {
        super(fragmentManager);
        manualConfigFragment = ManualConfigFragment.newInstance();
        manualConfigFragment.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        return manualConfigFragment;
    }

    @Override
    public int getCount() {
        // With a count of one, the position arguments of getItem and getPageTitle are ignored.
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return manualConfigFragment.getTitle();
    }
}
