/*
 * Builds ready-to-use SGCommandHandler_1_1 instances for Dagger: each get() call constructs a new
 * handler with its no-argument constructor and then hands it to the stored members injector, which
 * fills the handler's injected fields before it is returned.
 */
package com.telbero.android.lib.controller.cmdhandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SGCommandHandler_1_1_Factory implements Factory<SGCommandHandler_1_1> {
    private final MembersInjector<SGCommandHandler_1_1>
            sGCommandHandler_1_1MembersInjector;

    public SGCommandHandler_1_1_Factory(
            MembersInjector<SGCommandHandler_1_1> sGCommandHandler_1_1MembersInjector) {
        assert sGCommandHandler_1_1MembersInjector != null;
        this.sGCommandHandler_1_1MembersInjector = sGCommandHandler_1_1MembersInjector;
    }

    @Override
    public final SGCommandHandler_1_1 get() {
        // Returns the instance the injector has just filled, so every call yields a new handler
        // rather than a shared one.
        return MembersInjectors.injectMembers(
                sGCommandHandler_1_1MembersInjector, new SGCommandHandler_1_1());
    }

    public static Factory<SGCommandHandler_1_1> create(
            MembersInjector<SGCommandHandler_1_1> sGCommandHandler_1_1MembersInjector) {
        return new SGCommandHandler_1_1_Factory(sGCommandHandler_1_1MembersInjector);
    }
}
