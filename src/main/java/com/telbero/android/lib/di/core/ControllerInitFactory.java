/*
 * Provides a DeviceInfoSetter backed by a new DeviceInfoReporter, first running
 * CrashReportingInit.init with the injected Context.
 */
package com.telbero.android.lib.di.core;

import android.content.Context;
import com.telbero.android.lib.controller.reporting.device.DeviceInfoSetter;
import com.telbero.android.lib.controller.reporting.device.impl.CrashReportingInit;
import com.telbero.android.lib.controller.reporting.device.impl.DeviceInfoReporter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ControllerInitFactory implements Factory<DeviceInfoSetter> {
  private final Provider<Context> contextProvider;

  @Override
  public final DeviceInfoSetter get() {
    CrashReportingInit.init(contextProvider.get());
    return Preconditions.checkNotNull(
        new DeviceInfoReporter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ControllerInitFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<DeviceInfoSetter> create(Provider<Context> contextProvider) {
    return new ControllerInitFactory(contextProvider);
  }
}
