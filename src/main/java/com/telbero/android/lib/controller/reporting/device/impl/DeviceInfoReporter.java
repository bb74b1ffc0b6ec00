package com.telbero.android.lib.controller.reporting.device.impl;

import android.os.Build;

import com.telbero.android.lib.util.AppConfig;
import com.telbero.android.lib.controller.reporting.device.DeviceInfoSetter;

public final class DeviceInfoReporter implements DeviceInfoSetter {
	
	public DeviceInfoReporter() {
		com.b.a.a_2.a("apiUrl",              AppConfig.apiUrl);
		com.b.a.a_2.a("appIdentifier",       AppConfig.appIdentifier);
		com.b.a.a_2.a("libVersion",          "18.0");
		com.b.a.a_2.a("codebase",            AppConfig.codebase);
		com.b.a.a_2.a("deviceType",          AppConfig.getDeviceType());
		com.b.a.a_2.a("deviceName",          Build.MODEL);
		com.b.a.a_2.a("deviceManufacturer",  Build.MANUFACTURER);

		final String deviceId = AppConfig.deviceId;
		if (deviceId != null) com.b.a.a_2.a("deviceId", deviceId);
	}

	@Override public void setDeviceId(String deviceId) {
		com.b.a.a_2.a("deviceId", deviceId);
	}

	@Override public void trackEvent(final String message) {
		com.b.a.a_2.a(message);
	}
}
