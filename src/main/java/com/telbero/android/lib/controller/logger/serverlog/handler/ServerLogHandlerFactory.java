/*
 * Builds a new ServerLogHandler on each get() call from the set of ErrorLog targets that its
 * Provider returns at that moment. The constructor is private, so instances come only from the
 * static create method.
 */
package com.telbero.android.lib.controller.logger.serverlog.handler;

import com.telbero.android.lib.controller.logger.serverlog.target.ErrorLog;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class ServerLogHandlerFactory implements Factory
{
    private final Provider<Set<ErrorLog>> errorLogsProvider;

    @Override
    public final Object get()
    {
        return new ServerLogHandler(errorLogsProvider.get());
    }

    private ServerLogHandlerFactory(final Provider<Set<ErrorLog>> errorLogsProvider)
    {
        // This check runs only when assertions are enabled; otherwise a null provider shows up as
        // a NullPointerException on the first get() call.
        assert errorLogsProvider != null;
        this.errorLogsProvider = errorLogsProvider;
    }

    public static Factory<ServerLogHandler> create(final Provider<Set<ErrorLog>> errorLogsProvider)
    {
        return new ServerLogHandlerFactory(errorLogsProvider);
    }

}
