/*
 * Creates SGCommandHandler_1_2 instances for Dagger: get() constructs a new handler and passes it
 * through the stored members injector, so its fields are set before the caller sees it.
 */
package com.telbero.android.lib.controller.cmdhandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SGCommandHandler_1_2_Factory implements Factory<SGCommandHandler_1_2> {
  private final MembersInjector<SGCommandHandler_1_2>
      sGCommandHandler_1_2MembersInjector;

  public SGCommandHandler_1_2_Factory(
      MembersInjector<SGCommandHandler_1_2> sGCommandHandler_1_2MembersInjector) {
    assert sGCommandHandler_1_2MembersInjector != null;
    this.sGCommandHandler_1_2MembersInjector = sGCommandHandler_1_2MembersInjector;
  }

  @Override
  public final SGCommandHandler_1_2 get() {
    return MembersInjectors.injectMembers(
        sGCommandHandler_1_2MembersInjector, new SGCommandHandler_1_2());
  }

  /**
   * Static entry point that wraps the constructor, so the injector must be non-null here as well.
   */
  public static Factory<SGCommandHandler_1_2> create(
      MembersInjector<SGCommandHandler_1_2> sGCommandHandler_1_2MembersInjector) {
    return new SGCommandHandler_1_2_Factory(sGCommandHandler_1_2MembersInjector);
  }
}
