/*
 * Supplies an IntercomManager built from the application, an EventBroadcaster and an
 * IntercomHelper, each pulled from its own provider. The constructor is private, so create() is
 * the only way to obtain a factory. get() then builds a new manager on every call from whatever
 * the three providers return at that moment.
 */
package com.telbero.android.lib.factory;

import android.app.Application;
import com.telbero.android.lib.controller.intercom.IntercomHelper;
import com.telbero.android.lib.controller.intercom.IntercomManager;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationControllerFactory implements Factory<IntercomManager> {
  private final ApplicationModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<EventBroadcaster> webViewControllerProvider;

  private final Provider<IntercomHelper> controllerProvider;

  @Override
  public IntercomManager get() {
    // Java evaluates arguments left to right: the application provider is asked first, then the
    // broadcaster, then the helper. Any of them throwing stops construction before the manager
    // exists.
    IntercomManager provided =
        new IntercomManager(
            applicationProvider.get(), webViewControllerProvider.get(), controllerProvider.get());
    // A new expression cannot yield null, so this check does not trip here. It keeps the same
    // non-null contract as the other factories.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IntercomManager> create(
      ApplicationModule module,
      Provider<Application> applicationProvider,
      Provider<EventBroadcaster> webViewControllerProvider,
      Provider<IntercomHelper> controllerProvider) {
    return new ApplicationControllerFactory(
        module, applicationProvider, webViewControllerProvider, controllerProvider);
  }

  private ApplicationControllerFactory(
      ApplicationModule module,
      Provider<Application> applicationProvider,
      Provider<EventBroadcaster> webViewControllerProvider,
      Provider<IntercomHelper> controllerProvider) {
    // These asserts fire only when assertions are enabled. Otherwise a null provider is stored and
    // fails with NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert webViewControllerProvider != null;
    this.webViewControllerProvider = webViewControllerProvider;
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
  }
}
