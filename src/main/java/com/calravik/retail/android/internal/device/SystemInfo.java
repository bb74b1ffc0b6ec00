/*
 * Reports facts about the host app and device: app label and version, OS version, manufacturer and
 * model, and which cross-platform runtime is present, found by probing for classes through
 * reflection. It also checks the manifest for handlers the app supplies: findClassByType
 * scans declared services through getServiceClasses, and findClassByName resolves broadcast
 * receivers for a qualified action. hasNotificationFilter and hasCustomGeotriggerHandler combine both lookups. Failures
 * are swallowed and mapped to placeholder strings or an empty Optional, so a missing package,
 * class or field never makes these methods throw.
 */
package com.calravik.retail.android.internal.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

import com.calravik.retail.android.GeotriggerHandler;
import com.calravik.retail.android.NotificationFilter;
import com.calravik.retail.android.internal.services.AppInfo;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.NotificationIntents;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static com.calravik.retail.android.internal.util.Absent.none;
import static com.calravik.retail.android.internal.util.NotificationIntents.qualifyName;
import static com.calravik.retail.android.internal.util.OptionalFactory.ofNullable;

public final class SystemInfo implements AppInfo {
    private final Context context;

    public SystemInfo(Context context) {
        this.context = context;
    }

    /**
     * Returns "unknown: " plus the package name when the package lookup throws or yields no label.
     */
    @Override public final String getAppName() {
        final String context_package_name = context.getPackageName();
        try {
            final ApplicationInfo context_app_info = context.getPackageManager().getApplicationInfo(context_package_name, 0);
            final CharSequence context_app_info_label = context.getPackageManager().getApplicationLabel(context_app_info);
            if(context_app_info_label != null) {
                return context_app_info_label.toString();
            }
        } catch (Exception ignore) {
            //ignored
        }
        return "unknown: "+context_package_name;
    }

    @Override public final String getAppVersion() {
        String os_version;
        try {
            // A null versionName, which the manifest may leave unset, maps to "unknown", the same
            // as a lookup failure.
            os_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (os_version == null) {
                os_version = "unknown";
            }
        } catch (Exception ignore) {
            os_version = "unknown";
        }
        return os_version;
    }

    @Override public final String getPlatform() {
        return "Android";
    }

    @Override public final String getPlatformVersion() {
        String os_version = Build.VERSION.RELEASE;

        if (os_version == null) {
            os_version = "unknown";
        }

        return os_version;
    }

    /**
     * The checks run in order and each hit overwrites the last, so when several runtimes are on
     * the classpath "xamarin" wins over "appcelerator", which wins over "cordova".
     */
    @Override public final String getFramework() {
        String framework = "native";
        try {
            Class.forName("org.apache.cordova.CordovaActivity");
            framework = "cordova";
        } catch (Exception ignore){
            //ignored
        }
        try {
            Class.forName("org.appcelerator.titanium.TiActivity");
            framework = "appcelerator";
        } catch (Exception ignore){
            //ignored
        }
        try {
            Class.forName("mono.android.Runtime");
            framework = "xamarin";
        } catch (Exception ignore){
            //ignored
        }
        return framework;
    }

    /**
     * Uses the same precedence as getFramework, and an empty string means no version was
     * found. Throwable is caught, so any reflection or cast failure just leaves the earlier value
     * in place.
     */
    @Override public final String getFrameworkVersion() {
        String version = "";
        try {
            Class<?> clazz = Class.forName("org.apache.cordova.CordovaWebView");
            Field field = clazz.getField("CORDOVA_VERSION");
            Object object = field.get(clazz);
            version = (String)object;
        } catch (Throwable ignore){
            //ignored
        }

        try {
            Class<?>  cls = Class.forName("ti.modules.titanium.TitaniumModule");
            Method method = cls.getMethod("getVersion");
            Object obj = cls.newInstance();
            Object vers = method.invoke(obj);
            version = (String)vers;
        } catch (Throwable ignore){
            //ignored
        }

        try {
            Class.forName("mono.android.Runtime");
            version = "unknown mono version";
        } catch (Throwable ignore) {
            //ignored
        }
        return version;
    }

    @Override public final String getHardwareManufacturer() {
        final String extracted = Build.MANUFACTURER;

        if (extracted != null) {
            return extracted;
        } else {
            return "unknown";
        }
    }

    /**
     * Drops a leading manufacturer name from the model: manufacturer "ABC" with model "ABC 100"
     * gives "100", while a model of just "100" is returned as is. The match is case-sensitive.
     */
    @Override public final String getHardwareModel() {
        final String manufacturer = getHardwareManufacturer();

        final String model = Build.MODEL;

        final String extracted;

        if (model != null) {
            if (model.startsWith(manufacturer)) {
                extracted = model.substring(manufacturer.length()).trim();
            } else {
                extracted = model;
            }
        } else {
            extracted = "unknown";
        }

        return extracted;
    }

    /**
     * Returns true when exactly one service implements NotificationFilter or exactly one receiver
     * handles the legacy action; more than one match yields an empty Optional and so counts as not
     * found.
     */
    @Override public final boolean hasNotificationFilter() {
        final Optional<Class<?>> newClass = findClassByType(NotificationFilter.class);
        final Optional<Class<?>> legacyClass = findClassByName("plot.FilterNotifications");
        return !newClass.isEmpty() || !legacyClass.isEmpty();
    }

    /**
     * True when NotificationIntents counts at least one receiver registered for opening
     * notifications.
     */
    @Override public final boolean hasCustomNotificationHandler() {
        return NotificationIntents.countOpenNotificationReceivers(context) > 0;
    }

    @Override public final boolean hasCustomGeotriggerHandler() {
        final Optional<Class<?>> newClass = findClassByType(GeotriggerHandler.class);
        final Optional<Class<?>> legacyClass = findClassByName("plot.HandleGeotriggers");
        return !newClass.isEmpty() || !legacyClass.isEmpty();
    }

    /**
     * Loads a Class for each service declared in the app's own manifest. Services whose classes
     * are not on the classpath are skipped silently, and other load failures are logged.
     */
    private List<Class<?>> getServiceClasses() {
        List<Class<?>> classes = new ArrayList<>();
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES)
                    .services;

            // PackageInfo.services is null when the manifest declares no services; the exception
            // that follows is caught by the outer handler, so the list comes back empty.
            for (ServiceInfo service : services) {
                try {
                    String serviceName = service.name;
                    // Relative names get the package as a prefix: ".Worker" in package
                    // "com.example" becomes "com.example.Worker".
                    if (serviceName.startsWith(".")) {
                        serviceName = service.packageName + serviceName;
                    }

                    classes.add(Class.forName(serviceName));
                } catch (ClassNotFoundException ignored) {
                    //ignored
                } catch (Throwable e) {
                    Logger.logError(context, "SystemPhoneStateDao", "Failed to create class", e);
                }
            }
        } catch (Exception e) {
            new StringBuilder("Failed to get package info: ").append(e.getMessage());
        }

        return classes;
    }

    /**
     * Returns the only declared service assignable to superClass. Zero matches, or more than one,
     * give an empty Optional; the second case also logs a warning.
     */
    @Override public final Optional<Class<?>> findClassByType(Class<?> superClass) {
        List<Class<?>> matches = new ArrayList<>();

        for (Class<?> currentClass : getServiceClasses()) {
            if (superClass.isAssignableFrom(currentClass)) {
                matches.add(currentClass);
            }
        }

        if (matches.size() > 1) {
            Logger.logWarning(context, "SystemPhoneStateDao", "Warning: Multiple " + superClass.getSimpleName() + " registered.");
            return none();
        } else if (matches.size() == 1) {
            return new Some<Class<?>>(matches.get(0));
        } else {
            return none();
        }
    }

    /**
     * Finds the single receiver in this package for the qualified action. Each class is loaded
     * before the duplicate check, so a class that cannot be loaded returns empty even when it is
     * the second match; with no receivers, resultClass stays null.
     */
    @Override public final Optional<Class<?>> findClassByName(String action) {
        final PackageManager pm = context.getPackageManager();
        final Intent broadcastIntent = new Intent(qualifyName(context, action));
        broadcastIntent.setPackage(context.getPackageName());
        final List<ResolveInfo> intentReceivers = pm.queryBroadcastReceivers(broadcastIntent, 0);
        try {
            Class<?> resultClass = null;
            for (ResolveInfo resolveInfo : intentReceivers){
                Class<?> currentClass = Class.forName(resolveInfo.activityInfo.name);
                if(resultClass != null){
                    Logger.logWarning(context, "SystemPhoneStateDao", "Warning: Multiple receivers for '%s' registered.", action);
                    return none();
                }
                resultClass = currentClass;
            }
            return ofNullable(resultClass);
        } catch (ClassNotFoundException e){
            e.printStackTrace();
            return none();
        }
    }
}
