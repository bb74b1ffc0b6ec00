/*
 * Builds a PushRegistrar from six injected dependencies: a Context, a ServerLogEmitter, the
 * current Activity, a NativeCommandHandler, a SessionStore and an IntercomManager. Every get()
 * reads each provider once, in that order, and passes the results straight into a new
 * PushRegistrar. The Activity provider must be able to return an Activity whenever get() runs.
 */
package com.telbero.android.lib.factory;

import android.app.Activity;
import android.content.Context;

import com.telbero.android.lib.controller.intercom.IntercomManager;
import com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter;
import com.telbero.android.lib.controller.push.PushRegistrar;
import com.telbero.android.lib.controller.session2.SessionStore;
import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScreenFactory implements Factory<PushRegistrar> {
    private final ScreenModule module;
    private final Provider<Context> contextProvider;
    /**
     * Supplies the ServerLogEmitter, passed second.
     */
    private final Provider<ServerLogEmitter> loggerProvider;
    private final Provider<Activity> activityProvider;
    /**
     * Supplies the NativeCommandHandler, passed fourth to PushRegistrar.
     */
    private final Provider<NativeCommandHandler> sessionProvider;
    /**
     * Supplies the SessionStore, the same type AppComponent exposes through getEventController().
     */
    private final Provider<SessionStore> configProvider;
    /**
     * Supplies the IntercomManager, passed last.
     */
    private final Provider<IntercomManager> navigationProvider;

    @Override
    public PushRegistrar get() {
        Context context = this.contextProvider.get();
        ServerLogEmitter logWriter = this.loggerProvider.get();
        Activity activity = this.activityProvider.get();
        NativeCommandHandler session = this.sessionProvider.get();
        SessionStore sessionStore = this.configProvider.get();
        IntercomManager intercomManager = this.navigationProvider.get();
        // Arguments follow the PushRegistrar constructor order. An Activity is itself a Context,
        // so swapping the Context and Activity positions would still compile; keep this order when
        // editing.
        return Preconditions.checkNotNull(new PushRegistrar(context, logWriter, activity, session, sessionStore, intercomManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ScreenFactory(ScreenModule module, Provider<Context> contextProvider, Provider<ServerLogEmitter> loggerProvider, Provider<Activity> activityProvider, Provider<NativeCommandHandler> sessionProvider, Provider<SessionStore> configProvider, Provider<IntercomManager> navigationProvider) {
        // The asserts reject null providers only when assertions are enabled; otherwise a null
        // field fails later inside get().
        assert module != null;

        this.module = module;
        assert contextProvider != null;

        this.contextProvider = contextProvider;
        assert loggerProvider != null;

        this.loggerProvider = loggerProvider;
        assert activityProvider != null;

        this.activityProvider = activityProvider;
        assert sessionProvider != null;

        this.sessionProvider = sessionProvider;
        assert configProvider != null;

        this.configProvider = configProvider;
        assert navigationProvider != null;

        this.navigationProvider = navigationProvider;
    }

    public static Factory<PushRegistrar> create(ScreenModule module, Provider<Context> contextProvider, Provider<ServerLogEmitter> loggerProvider, Provider<Activity> activityProvider, Provider<NativeCommandHandler> sessionProvider, Provider<SessionStore> configProvider, Provider<IntercomManager> navigationProvider) {
        return new ScreenFactory(module, contextProvider, loggerProvider, activityProvider, sessionProvider, configProvider, navigationProvider);
    }
}
