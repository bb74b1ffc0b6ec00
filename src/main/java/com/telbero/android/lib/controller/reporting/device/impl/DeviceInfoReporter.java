package com.telbero.android.lib.controller.reporting.device.impl;

import android.os.Build;

import com.crashlytics.android.Crashlytics;

import com.telbero.android.lib.util.AppConfig;
import com.telbero.android.lib.controller.reporting.device.DeviceInfoSetter;

public final class DeviceInfoReporter implements DeviceInfoSetter {
	
	public DeviceInfoReporter() {
		Crashlytics.setString("apiUrl",              AppConfig.apiUrl);
		Crashlytics.setString("appIdentifier",       AppConfig.appIdentifier);
		Crashlytics.setString("libVersion",          "18.0");
		Crashlytics.setString("codebase",            AppConfig.codebase);
		Crashlytics.setString("deviceType",          AppConfig.deviceType());
		Crashlytics.setString("deviceName",          Build.MODEL);
		Crashlytics.setString("deviceManufacturer",  Build.MANUFACTURER);

		final String deviceId = AppConfig.deviceId;
		if (deviceId != null) Crashlytics.setString("deviceId", deviceId);
	}

	@Override public void setDeviceId(String deviceId) {
		Crashlytics.setString("deviceId", deviceId);
	}

	@Override public void trackEvent(final String message) {
		Crashlytics.log(message);
	}
}
