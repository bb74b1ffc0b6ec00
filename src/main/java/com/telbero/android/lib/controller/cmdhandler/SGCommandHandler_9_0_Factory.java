/*
 * Builds SGCommandHandler_9_0 objects for Dagger. get creates one with the no-argument
 * constructor, then hands it to the stored members injector, so each returned handler already has
 * its fields filled.
 */
package com.telbero.android.lib.controller.cmdhandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SGCommandHandler_9_0_Factory implements Factory<SGCommandHandler_9_0> {
  private final MembersInjector<SGCommandHandler_9_0> sGCommandHandler_9_0MembersInjector;

  public SGCommandHandler_9_0_Factory(MembersInjector<SGCommandHandler_9_0> sGCommandHandler_9_0MembersInjector) {
    assert sGCommandHandler_9_0MembersInjector != null;
    this.sGCommandHandler_9_0MembersInjector = sGCommandHandler_9_0MembersInjector;
  }

  @Override
  public final SGCommandHandler_9_0 get() {
    // injectMembers applies the injector and returns that same object; each call yields a new
    // handler, none is cached.
    return MembersInjectors.injectMembers(
        sGCommandHandler_9_0MembersInjector, new SGCommandHandler_9_0());
  }

  public static Factory<SGCommandHandler_9_0> create(
      MembersInjector<SGCommandHandler_9_0> sGCommandHandler_9_0MembersInjector) {
    return new SGCommandHandler_9_0_Factory(sGCommandHandler_9_0MembersInjector);
  }
}
