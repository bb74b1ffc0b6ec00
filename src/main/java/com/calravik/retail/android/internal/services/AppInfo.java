package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.util.Optional;

/**
 * Facts about the app and device that the SDK reports, and the app's own handler classes.
 */
public interface AppInfo {
    String getAppName();

    String getAppVersion();

    String getPlatform();

    String getPlatformVersion();

    String getFramework();

    String getFrameworkVersion();

    String getHardwareManufacturer();

    String getHardwareModel();

    boolean hasNotificationFilter();

    boolean hasCustomNotificationHandler();

    boolean hasCustomGeotriggerHandler();

    Optional<Class<?>> findClassByType(Class<?> superClass);

    Optional<Class<?>> findClassByName(String action);
}
