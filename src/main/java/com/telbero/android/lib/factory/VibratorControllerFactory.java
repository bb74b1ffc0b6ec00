/*
 * Supplies a VibrationPlayer by wrapping the Vibrator from the injected provider in a new
 * VibrationPlayerImpl on each get call; VibratorServiceFactory produces a Factory<Vibrator> from
 * the same module type.
 */
package com.telbero.android.lib.factory;

import android.os.Vibrator;

import com.telbero.android.lib.controller.af.VibrationPlayer;
import com.telbero.android.lib.controller.af.VibrationPlayerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VibratorControllerFactory implements Factory {
  private final VibratorModule module;

  private final Provider<Vibrator> vibratorProvider;

  private VibratorControllerFactory(
      VibratorModule module, Provider<Vibrator> vibratorProvider) {  
    assert module != null;
    this.module = module;
    assert vibratorProvider != null;
    this.vibratorProvider = vibratorProvider;
  }

  @Override
  public final Object get() {  
    // The Vibrator is fetched on every call, so each player gets whatever the provider returns at
    // that moment.
    return Preconditions.checkNotNull(
        new VibrationPlayerImpl(vibratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VibrationPlayer> create(
      VibratorModule module, Provider<Vibrator> vibratorProvider) {  
    return new VibratorControllerFactory(module, vibratorProvider);
  }
}
