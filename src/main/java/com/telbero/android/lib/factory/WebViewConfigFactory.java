/*
 * Creates a new UrlUtils on each get call, with no inputs. WebViewInterfaceFactory and
 * WebViewPresenterFactory both request UrlUtils.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.webview.page.UrlUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebViewConfigFactory implements Factory {
    private final ControllerFactoryModule module;

    @Override
    public final Object get() {
        // Nothing is cached, so every get returns a distinct UrlUtils object.
        return (UrlUtils) Preconditions.checkNotNull(new UrlUtils(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private WebViewConfigFactory(ControllerFactoryModule module) {
        assert module != null;

        this.module = module;
    }

    public static Factory<UrlUtils> create(ControllerFactoryModule module) {
        return new WebViewConfigFactory(module);
    }
}
