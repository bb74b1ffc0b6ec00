/*
 * Hands out one shared factory instance whose get() builds a new ErrorLogger on every call, and
 * create always returns that same instance.
 */
package com.telbero.android.lib.controller.logger.serverlog.target;

import dagger.internal.Factory;

public final class ErrorLoggerFactory implements Factory
{
    private static final ErrorLoggerFactory INSTANCE = new ErrorLoggerFactory();
    
    @Override
    public final Object get()
    {
        return new ErrorLogger();
    }

    public static Factory<ErrorLogger> create()
    {
        return INSTANCE;
    }

}
