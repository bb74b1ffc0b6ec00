/*
 * Produces SGCommandHandler_1_0 objects for Dagger. Each get() builds a fresh instance with the
 * no-argument constructor and runs the stored MembersInjector on it before returning it.
 */
package com.telbero.android.lib.controller.cmdhandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SGCommandHandler_1_0_Factory implements Factory<SGCommandHandler_1_0> {
    private final MembersInjector<SGCommandHandler_1_0> sGCommandHandler_1_0MembersInjector;

    public SGCommandHandler_1_0_Factory(MembersInjector<SGCommandHandler_1_0> sGCommandHandler_1_0MembersInjector) {
        assert sGCommandHandler_1_0MembersInjector != null;
        this.sGCommandHandler_1_0MembersInjector = sGCommandHandler_1_0MembersInjector;
    }

    @Override
    public final SGCommandHandler_1_0 get() {
        // A new object is created on every call, so this factory never hands the same instance to
        // two callers.
        return MembersInjectors.injectMembers(sGCommandHandler_1_0MembersInjector, new SGCommandHandler_1_0());
    }

    public static Factory<SGCommandHandler_1_0> create(MembersInjector<SGCommandHandler_1_0> sGCommandHandler_1_0MembersInjector) {
        return new SGCommandHandler_1_0_Factory(sGCommandHandler_1_0MembersInjector);
    }
}
