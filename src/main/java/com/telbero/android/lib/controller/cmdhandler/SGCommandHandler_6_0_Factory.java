/*
 * Supplies SGCommandHandler_6_0 instances to Dagger. Each get() call builds a new handler with its
 * no-argument constructor and passes it through the stored members injector, so the handler's
 * injected fields are set before it is returned.
 */
package com.telbero.android.lib.controller.cmdhandler;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

public final class SGCommandHandler_6_0_Factory implements Factory<SGCommandHandler_6_0> {
  private final MembersInjector<SGCommandHandler_6_0> membersInjector;
  public SGCommandHandler_6_0_Factory(MembersInjector<SGCommandHandler_6_0> membersInjector) {  
    // This null check runs only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }
  
  @Override
  public final SGCommandHandler_6_0 get() {  
    return MembersInjectors.injectMembers(
        membersInjector, new SGCommandHandler_6_0());
  }

  public static Factory<SGCommandHandler_6_0> create(
      MembersInjector<SGCommandHandler_6_0> membersInjector) {  
    return new SGCommandHandler_6_0_Factory(membersInjector);
  }
}
