package com.telbero.android.lib.controller.cmdhandler;

import java.util.Map;

import javax.inject.Provider;

/**
 * Creates the command handler for a protocol version ("1.0" ... "18.0") from the handlers
 * the application graph provides, keyed by the version they serve.
 */
public class SGCommandHandlerFactory {

    private final Map<String, Provider<SGCommandHandler>> handlerProviders;

    public SGCommandHandlerFactory(Map<String, Provider<SGCommandHandler>> handlerProviders) {
        this.handlerProviders = handlerProviders;
    }

    /**
     * @param version version string of a command collection
     * @return a new, injected handler for that version
     * @throws IllegalArgumentException if no handler serves that version
     */
    public SGCommandHandlerInterface createNewInstanceForVersion(String version) {
        Provider<SGCommandHandler> provider = handlerProviders.get(version);
        if (provider == null) {
            throw new IllegalArgumentException("No command handler for version " + version);
        }
        return provider.get();
    }
}
