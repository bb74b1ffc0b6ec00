/*
 * Dagger factory that creates SGCommandHandler_8_0 with its no-argument constructor and then runs
 * the supplied members injector on it, so each instance from `get()` has its inherited and own
 * fields set.
 */
package com.telbero.android.lib.controller.cmdhandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SGCommandHandler_8_0_Factory implements Factory<SGCommandHandler_8_0> {
    private final MembersInjector<SGCommandHandler_8_0> sGCommandHandler_8_0MembersInjector;

    public SGCommandHandler_8_0_Factory(MembersInjector<SGCommandHandler_8_0> sGCommandHandler_8_0MembersInjector) {
        // The assert only runs when the JVM has assertions enabled; otherwise a null injector
        // fails later, inside `get()`.
        assert sGCommandHandler_8_0MembersInjector != null;
        this.sGCommandHandler_8_0MembersInjector = sGCommandHandler_8_0MembersInjector;
    }

    @Override
    public SGCommandHandler_8_0 get() {
        // The injector fills the new instance's fields and that same instance is returned.
        return MembersInjectors.injectMembers(
                sGCommandHandler_8_0MembersInjector, new SGCommandHandler_8_0());
    }

    public static Factory<SGCommandHandler_8_0> create(MembersInjector<SGCommandHandler_8_0> sGCommandHandler_8_0MembersInjector) {
        return new SGCommandHandler_8_0_Factory(sGCommandHandler_8_0MembersInjector);
    }
}
