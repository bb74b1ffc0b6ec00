/*
 * Builds a new MonitorRegistry from the current NotificationCenter on every get call. The service
 * module and the provider are kept from create, and the registry is exposed as MonitorRegistry.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.resourcemonitor.MonitorRegistry;
import com.telbero.android.lib.controller.notification.NotificationCenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceFactory2 implements Factory {
    private final ServiceModule module;
    private final Provider<NotificationCenter> provider;

    @Override
    public final Object get() {
        NotificationCenter notificationCenter = this.provider.get();
        // The check cannot fail for a freshly constructed registry, but a provider that throws
        // stops the call before this line.
        return (MonitorRegistry) Preconditions.checkNotNull(new MonitorRegistry(notificationCenter), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ServiceFactory2(ServiceModule module, Provider<NotificationCenter> provider) {
        // Only active with assertions enabled.
        assert module != null;

        this.module = module;
        assert provider != null;

        this.provider = provider;
    }

    public static Factory<MonitorRegistry> create(ServiceModule module, Provider<NotificationCenter> provider) {
        return new ServiceFactory2(module, provider);
    }
}
