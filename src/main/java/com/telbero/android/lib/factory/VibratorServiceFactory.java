/*
 * Looks up the system Vibrator service from the injected Context on each get call and returns it,
 * rejecting a null result.
 */
package com.telbero.android.lib.factory;

import android.content.Context;
import android.os.Vibrator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VibratorServiceFactory implements Factory {
  private final VibratorModule module;

  private final Provider<Context> contextProvider;

  private VibratorServiceFactory(
      VibratorModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {  
    // getSystemService can return null when the service is unavailable; casting null succeeds, so
    // the check then throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        (Vibrator) contextProvider.get().getSystemService(Context.VIBRATOR_SERVICE),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Vibrator> create(
      VibratorModule module, Provider<Context> contextProvider) {  
    return new VibratorServiceFactory(module, contextProvider);
  }
}
