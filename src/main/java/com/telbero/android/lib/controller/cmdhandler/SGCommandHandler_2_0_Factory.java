/*
 * Builds SGCommandHandler_2_0 instances for dependency injection: get() runs the no-argument
 * constructor, then passes the new object through the stored MembersInjector, so its injected
 * fields are set before it is returned.
 */
package com.telbero.android.lib.controller.cmdhandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SGCommandHandler_2_0_Factory implements Factory<SGCommandHandler_2_0> {
  private final MembersInjector<SGCommandHandler_2_0> membersInjector;

  public SGCommandHandler_2_0_Factory(MembersInjector<SGCommandHandler_2_0> membersInjector) {
    // The assert is checked only when JVM assertions are enabled, so a null injector is otherwise
    // accepted here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SGCommandHandler_2_0 get() {
    return MembersInjectors.injectMembers(membersInjector, new SGCommandHandler_2_0());
  }

  public static Factory<SGCommandHandler_2_0> create(MembersInjector<SGCommandHandler_2_0> membersInjector) {
    return new SGCommandHandler_2_0_Factory(membersInjector);
  }
}
