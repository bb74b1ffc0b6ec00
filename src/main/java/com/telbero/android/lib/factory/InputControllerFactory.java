/*
 * Supplies the KeyboardHandler binding as a SoftKeyboardController built from the current activity
 * and an InputMethodManager. Both come from providers when get() runs, and each call constructs a
 * new controller. create() is the only entry point, since the constructor is private.
 */
package com.telbero.android.lib.factory;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import com.telbero.android.lib.controller.keyboard.SoftKeyboardController;
import com.telbero.android.lib.controller.keyboard.KeyboardHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InputControllerFactory implements Factory<KeyboardHandler> {
  private final Provider<Activity> activityProvider;

  private final Provider<InputMethodManager> inputMethodManagerProvider;

  @Override
  public KeyboardHandler get() {
    // The activity is requested before the input method manager. The concrete
    // SoftKeyboardController is returned under the KeyboardHandler interface, so callers see only
    // that type.
    KeyboardHandler provided =
        new SoftKeyboardController(activityProvider.get(), inputMethodManagerProvider.get());
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KeyboardHandler> create(
      Provider<Activity> activityProvider,
      Provider<InputMethodManager> inputMethodManagerProvider) {
    return new InputControllerFactory(activityProvider, inputMethodManagerProvider);
  }

  private InputControllerFactory(
      Provider<Activity> activityProvider,
      Provider<InputMethodManager> inputMethodManagerProvider) {
    // Asserts check only when enabled. Otherwise a null provider fails with NullPointerException
    // at the first get().
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert inputMethodManagerProvider != null;
    this.inputMethodManagerProvider = inputMethodManagerProvider;
  }
}
