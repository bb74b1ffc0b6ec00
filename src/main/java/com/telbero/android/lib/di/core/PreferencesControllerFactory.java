/*
 * Opens the named SharedPreferences file from the injected Context and wraps it in a
 * SharedPreferencesStore.
 */
package com.telbero.android.lib.di.core;

import android.content.Context;
import android.content.SharedPreferences;
import com.telbero.android.lib.controller.ac.SharedPreferencesStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferencesControllerFactory implements Factory<SharedPreferencesStore> {
  private final Provider<Context> contextProvider;

  @Override
  public final SharedPreferencesStore get() {
    Context context = contextProvider.get();
    // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file. Repeated calls open the
    // same named file, and Android returns the same SharedPreferences object for that name within
    // a process.
    SharedPreferences sharedPreferences = context.getSharedPreferences("sg_hybrid_shared_prefs", 0);
    return Preconditions.checkNotNull(
        new SharedPreferencesStore(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private PreferencesControllerFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<SharedPreferencesStore> create(Provider<Context> contextProvider) {
    return new PreferencesControllerFactory(contextProvider);
  }
}
