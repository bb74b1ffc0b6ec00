package com.telbero.android.lib.factory;

import com.telbero.android.lib.util.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This is created by dagger. Do not edit!
 */
public final class ConstantStringFactory implements Factory<String> {
  private final ApiModule module;

  @Override
  public final String get() {
    String result = AppConfig.apiUrl;
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  private ConstantStringFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<String> create(ApiModule module) {
    return new ConstantStringFactory(module);
  }
}
