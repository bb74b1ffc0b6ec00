/*
 * Builds SGCommandHandler_10_0 handlers for the Dagger graph: each get() call makes a fresh
 * handler with the no-argument constructor and runs it through the stored members injector, which
 * fills its injected fields before it is returned.
 */
package com.telbero.android.lib.controller.cmdhandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SGCommandHandler_10_0_Factory implements Factory<SGCommandHandler_10_0> {
    private final MembersInjector<SGCommandHandler_10_0> sGCommandHandler_10_0MembersInjector;

    public SGCommandHandler_10_0_Factory(MembersInjector<SGCommandHandler_10_0> sGCommandHandler_10_0MembersInjector) {
        assert sGCommandHandler_10_0MembersInjector != null;
        this.sGCommandHandler_10_0MembersInjector = sGCommandHandler_10_0MembersInjector;
    }

    @Override
    public SGCommandHandler_10_0 get() {
        // A new handler is created on every call, so callers that want one shared handler must
        // cache it themselves.
        return MembersInjectors.injectMembers(sGCommandHandler_10_0MembersInjector, new SGCommandHandler_10_0());
    }

    public static Factory<SGCommandHandler_10_0> create(MembersInjector<SGCommandHandler_10_0> sGCommandHandler_10_0MembersInjector) {
        return new SGCommandHandler_10_0_Factory(sGCommandHandler_10_0MembersInjector);
    }
}
