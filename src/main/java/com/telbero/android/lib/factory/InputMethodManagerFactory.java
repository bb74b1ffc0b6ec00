/*
 * Supplies the InputMethodManager system service, looked up through the activity that the provider
 * returns on each get() call.
 */
package com.telbero.android.lib.factory;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InputMethodManagerFactory implements Factory<InputMethodManager> {
  private final Provider<Activity> activityProvider;

  @Override
  public InputMethodManager get() {
    InputMethodManager provided =
        (InputMethodManager) activityProvider.get().getSystemService("input_method");
    // getSystemService can return null; this turns that into an immediate NullPointerException
    // rather than a later failure.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InputMethodManager> create(Provider<Activity> activityProvider) {
    return new InputMethodManagerFactory(activityProvider);
  }

  private InputMethodManagerFactory(Provider<Activity> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }
}
