/*
 * Builds SGCommandHandler_14_0 instances for Dagger: get() creates a new handler on every call and
 * runs the stored members injector on it, so its injected fields are set before it is returned.
 */
package com.telbero.android.lib.controller.cmdhandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SGCommandHandler_14_0_Factory implements Factory<SGCommandHandler_14_0> {
  private final MembersInjector<SGCommandHandler_14_0> sGCommandHandler_14_0MembersInjector;

  public SGCommandHandler_14_0_Factory(MembersInjector<SGCommandHandler_14_0> sGCommandHandler_14_0MembersInjector) {
    assert sGCommandHandler_14_0MembersInjector != null;
    this.sGCommandHandler_14_0MembersInjector = sGCommandHandler_14_0MembersInjector;
  }

  @Override
  public final SGCommandHandler_14_0 get() {
    // injectMembers returns the same instance it was given, after injection.
    return MembersInjectors.injectMembers(
        sGCommandHandler_14_0MembersInjector, new SGCommandHandler_14_0());
  }

  public static Factory<SGCommandHandler_14_0> create(
      MembersInjector<SGCommandHandler_14_0> sGCommandHandler_14_0MembersInjector) {
    return new SGCommandHandler_14_0_Factory(sGCommandHandler_14_0MembersInjector);
  }
}
