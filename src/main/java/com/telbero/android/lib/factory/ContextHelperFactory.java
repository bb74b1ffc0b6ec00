/*
 * Builds a new AmazonPayController on every get call from a context, an auth controller, an
 * identity provider and an event broadcaster, each fetched from its provider during that call.
 * Unlike most factories in this package, it takes no module object and only stores the four
 * providers. Because the constructor is private, create is the only way to obtain an instance.
 */
package com.telbero.android.lib.factory;

import android.content.Context;
import com.telbero.android.lib.controller.amazonpay.AmazonAuthController;
import com.telbero.android.lib.controller.amazonpay.AmazonPayController;
import com.telbero.android.lib.controller.auth.amazon.AmazonIdentityProvider;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextHelperFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<AmazonAuthController> managerProvider;
    private final Provider<AmazonIdentityProvider> helperProvider;
    private final Provider<EventBroadcaster> adapterProvider;

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        AmazonAuthController amazonAuthController = this.managerProvider.get();
        AmazonIdentityProvider amazonIdentityProvider = this.helperProvider.get();
        EventBroadcaster eventBroadcaster = this.adapterProvider.get();
        // The inputs are fetched in constructor-argument order, so a provider that throws leaves
        // no partially built controller behind. The null check cannot trip on a freshly
        // constructed object.
        return (AmazonPayController) Preconditions.checkNotNull(new AmazonPayController(context, amazonAuthController, amazonIdentityProvider, eventBroadcaster), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ContextHelperFactory(Provider<Context> contextProvider, Provider<AmazonAuthController> managerProvider, Provider<AmazonIdentityProvider> helperProvider, Provider<EventBroadcaster> adapterProvider) {
        // These assertions are checked only with assertions enabled; in normal runs a null
        // provider fails at the first get call instead.
        assert contextProvider != null;

        this.contextProvider = contextProvider;
        assert managerProvider != null;

        this.managerProvider = managerProvider;
        assert helperProvider != null;

        this.helperProvider = helperProvider;
        assert adapterProvider != null;

        this.adapterProvider = adapterProvider;
    }

    public static Factory<AmazonPayController> create(Provider<Context> contextProvider, Provider<AmazonAuthController> managerProvider, Provider<AmazonIdentityProvider> helperProvider, Provider<EventBroadcaster> adapterProvider) {
        return new ContextHelperFactory(contextProvider, managerProvider, helperProvider, adapterProvider);
    }
}
