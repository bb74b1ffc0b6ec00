/*
 * Dagger Factory for SGCommandHandler_12_0: get() constructs a new handler with the no-argument
 * constructor and passes it through the stored MembersInjector, so each call returns a distinct
 * instance with its fields injected.
 */
package com.telbero.android.lib.controller.cmdhandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SGCommandHandler_12_0_Factory implements Factory<SGCommandHandler_12_0> {
  private final MembersInjector<SGCommandHandler_12_0> membersInjector;

  public SGCommandHandler_12_0_Factory(MembersInjector<SGCommandHandler_12_0> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SGCommandHandler_12_0 get() {
    return MembersInjectors.injectMembers(membersInjector, new SGCommandHandler_12_0());
  }

  public static Factory<SGCommandHandler_12_0> create(MembersInjector<SGCommandHandler_12_0> membersInjector) {
    return new SGCommandHandler_12_0_Factory(membersInjector);
  }
}
