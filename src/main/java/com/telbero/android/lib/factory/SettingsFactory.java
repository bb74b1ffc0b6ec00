/*
 * Builds an AppLinkListener from the Context and a DeepLinkListener, reading both providers each
 * time get() is called and constructing a new listener each time. The private constructor leaves
 * create() as the only way to obtain the factory.
 */
package com.telbero.android.lib.factory;

import android.content.Context;

import com.telbero.android.lib.controller.deeplink.DeepLinkListener;
import com.telbero.android.lib.controller.deeplink.facebook.AppLinkListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsFactory implements Factory<AppLinkListener> {
    private final SettingsModule module;
    private final Provider<Context> contextProvider;
    /**
     * Supplies the DeepLinkListener, passed second to AppLinkListener.
     */
    private final Provider<DeepLinkListener> settingsProvider;

    @Override
    public AppLinkListener get() {
        Context context = this.contextProvider.get();
        DeepLinkListener deepLinkListener = this.settingsProvider.get();
        // checkNotNull returns the new listener, or throws NullPointerException with this message
        // for a null value.
        return Preconditions.checkNotNull(new AppLinkListener(context, deepLinkListener), "Cannot return null from a non-@Nullable @Provides method");
    }

    private SettingsFactory(SettingsModule module, Provider<Context> contextProvider, Provider<DeepLinkListener> settingsProvider) {
        // Null checks on the arguments run only when assertions are enabled.
        assert module != null;

        this.module = module;
        assert contextProvider != null;

        this.contextProvider = contextProvider;
        assert settingsProvider != null;

        this.settingsProvider = settingsProvider;
    }

    public static Factory<AppLinkListener> create(SettingsModule module, Provider<Context> contextProvider, Provider<DeepLinkListener> settingsProvider) {
        return new SettingsFactory(module, contextProvider, settingsProvider);
    }
}
