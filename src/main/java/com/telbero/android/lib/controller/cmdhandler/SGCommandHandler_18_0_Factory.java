/*
 * Builds a fully injected SGCommandHandler_18_0 by calling its no-argument constructor and running
 * the stored members injector over the new instance before returning it. Each get() call yields a
 * fresh handler.
 */
package com.telbero.android.lib.controller.cmdhandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SGCommandHandler_18_0_Factory implements Factory<SGCommandHandler_18_0> {
  private final MembersInjector<SGCommandHandler_18_0> membersInjector;

  public SGCommandHandler_18_0_Factory(MembersInjector<SGCommandHandler_18_0> membersInjector) {
    // This null check is an assert, so it is skipped unless assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public final SGCommandHandler_18_0 get() {
    return MembersInjectors.injectMembers(membersInjector, new SGCommandHandler_18_0());
  }

  public static Factory<SGCommandHandler_18_0> create(MembersInjector<SGCommandHandler_18_0> membersInjector) {
    return new SGCommandHandler_18_0_Factory(membersInjector);
  }
}
