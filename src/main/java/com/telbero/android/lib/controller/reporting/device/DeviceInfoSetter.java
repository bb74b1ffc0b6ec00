/*
 * Contract for passing a device id and event messages to reporting.
 */
package com.telbero.android.lib.controller.reporting.device;

public interface DeviceInfoSetter {
	void setDeviceId(final String deviceId);
	void trackEvent(final String message);
}
