/*
 * Two checks on the host app's debug setup, each returning false instead of throwing. isTestApp
 * compares the package name with a fixed test-app package. isDebugProviderExported finds
 * getProviderInfo on PackageManager by reflection and looks up DebugLogProvider in this package
 * with GET_META_DATA. It then reads the public exported field of the result.
 */
package com.calravik.retail.android.internal.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.calravik.retail.android.DebugLogProvider;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Helper class for app's debug data.
 */
public final class AppDebugHelper {

    /**
     * Check whether the current application is the test app.
     *
     * @param context The caller's Context.
     * @return True if the current app is the test app, false otherwise.
     */
    public static boolean isTestApp(final Context context) {
        try {
            // Any failure while reading the package name counts as not the test app.
            return context.getPackageName().equals("com.calravik.retail.android.testapp");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Check if the debug content provider has been exported or not.
     * The export status is read through reflection.
     *
     * @param context The caller's Context.
     * @return True if the provider is exported, false otherwise.
     */
    public static boolean isDebugProviderExported(final Context context) {
        final PackageManager packageManager = context.getPackageManager();

        try {
            final Method getProviderInfo = PackageManager.class.getMethod("getProviderInfo", ComponentName.class, int.class);
            final Object providerInfo = getProviderInfo.invoke(packageManager, new ComponentName(context, DebugLogProvider.class), PackageManager.GET_META_DATA);

            // A null provider info yields false.
            if (providerInfo != null) {
                final Field exportedField = providerInfo.getClass().getField("exported");
                return exportedField.getBoolean(providerInfo);
            }
        } catch (InvocationTargetException ex) {
            // Reflection wraps the call's exceptions. NameNotFoundException means the provider is
            // not declared, an expected false that is not logged; any other cause is logged.
            if (!(ex.getTargetException() instanceof PackageManager.NameNotFoundException)) {
                Logger.logError(context, "DebugSettingsHelper", "Cannot determine whether provider is available", ex);
            }
        } catch (final Exception ex) {
            Logger.logError(context, "DebugSettingsHelper", "Cannot determine whether provider is available", ex);
        }

        return false;
    }

}
