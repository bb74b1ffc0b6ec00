/*
 * Builds SGCommandHandler_13_0 instances for Dagger: each get() call creates a new handler with
 * the no-argument constructor and has the stored members injector fill its fields before it is
 * returned.
 */
package com.telbero.android.lib.controller.cmdhandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SGCommandHandler_13_0_Factory implements Factory<SGCommandHandler_13_0> {
  private final MembersInjector<SGCommandHandler_13_0> sGCommandHandler_13_0MembersInjector;

  public SGCommandHandler_13_0_Factory(MembersInjector<SGCommandHandler_13_0> sGCommandHandler_13_0MembersInjector) {
    // Java assert statements run only when assertions are enabled, so without them a null injector
    // is stored unchecked.
    assert sGCommandHandler_13_0MembersInjector != null;
    this.sGCommandHandler_13_0MembersInjector = sGCommandHandler_13_0MembersInjector;
  }

  @Override
  public final SGCommandHandler_13_0 get() {
    return MembersInjectors.injectMembers(
        sGCommandHandler_13_0MembersInjector, new SGCommandHandler_13_0());
  }

  public static Factory<SGCommandHandler_13_0> create(
      MembersInjector<SGCommandHandler_13_0> sGCommandHandler_13_0MembersInjector) {
    return new SGCommandHandler_13_0_Factory(sGCommandHandler_13_0MembersInjector);
  }
}
