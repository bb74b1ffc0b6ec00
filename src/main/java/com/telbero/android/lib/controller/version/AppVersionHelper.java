/*
 * Reads the installed app's versionCode from PackageManager, using the context's own package name.
 * The stored cache, config store, cookie logger and versionChecked flag are exposed to callers and
 * are not used by getVersionCode.
 */
package com.telbero.android.lib.controller.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telbero.android.lib.controller.cookie.WebViewCookies;
import com.telbero.android.lib.controller.ac.SharedPreferencesStore;
import com.telbero.android.lib.core.cache.CacheEngine;

/**
 * Provides the current version code of the app.
 */
public final class AppVersionHelper {

    public final String tag = this.getClass().getSimpleName();
    public final WebViewCookies logger;

    public final CacheEngine cache;
    public final SharedPreferencesStore configStore;
    private final Context context;
    public boolean versionChecked = false;

    public AppVersionHelper(Context context, SharedPreferencesStore configStore,
            CacheEngine cache, WebViewCookies logger) {
        this.context = context;
        this.configStore = configStore;
        this.cache = cache;
        this.logger = logger;
    }

    public final int getVersionCode() {
        final String packageName = context.getPackageName();

        // Stays 0 if the lookup throws NameNotFoundException, so callers get 0 instead of an
        // exception.
        int versionCode = 0;
        try {
            final PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
