/*
 * Builds a CrashLogSubscriber on demand from an injected provider of DeviceInfoSetter. The static
 * create call wraps the provider, and each later get call constructs the subscriber.
 */
package com.telbero.android.lib.controller.crashlog;

import com.telbero.android.lib.controller.reporting.device.DeviceInfoSetter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrashLogSubscriber_Factory implements Factory<CrashLogSubscriber> {
  private final Provider<DeviceInfoSetter> deviceInfoSetterProvider;

  @Override
  public CrashLogSubscriber get() {
    // Each call makes a new subscriber and asks the provider for its setter at that moment, so
    // instances are not shared.
    return new CrashLogSubscriber(deviceInfoSetterProvider.get());
  }

  private CrashLogSubscriber_Factory(
      Provider<DeviceInfoSetter> deviceInfoSetterProvider) {
    // This check runs only when assertions are enabled; otherwise a null provider fails later, in
    // get.
    assert deviceInfoSetterProvider != null;
    this.deviceInfoSetterProvider = deviceInfoSetterProvider;
  }

  public static Factory<CrashLogSubscriber> create(
      Provider<DeviceInfoSetter> deviceInfoSetterProvider) {
    return new CrashLogSubscriber_Factory(deviceInfoSetterProvider);
  }
}
