/*
 * Provides the Answers instance after running CrashReportingInit.init with the injected Context.
 */
package com.telbero.android.lib.di.core;

import android.content.Context;
import com.crashlytics.android.answers.Answers;
import com.telbero.android.lib.controller.reporting.device.impl.CrashReportingInit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigFactory implements Factory<Answers> {
  private final Provider<Context> contextProvider;

  @Override
  public final Answers get() {
    Context context = contextProvider.get();
    CrashReportingInit.init(context);
    return Preconditions.checkNotNull(Answers.getInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ConfigFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<Answers> create(Provider<Context> contextProvider) {
    return new ConfigFactory(contextProvider);
  }
}
