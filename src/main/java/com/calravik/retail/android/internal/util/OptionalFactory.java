/*
 * Turns a possibly null reference into an Optional: null gives the shared empty Absent instance,
 * and anything else gives a non-empty Some holding it.
 */
package com.calravik.retail.android.internal.util;

/**
 * Helper class for creating Option objects.
 */
public final class OptionalFactory {

    /**
     * Creates an empty {@link Optional} if {@code obj} is null, otherwise it
     * returns an non-empty Optional.
     *
     * @param obj The object to store in the Optional
     * @param <T> The type of the object
     * @return The Optional with the given {@code obj} stored inside of it
     */
    public static <T> Optional<T> ofNullable(final T obj) {
        return obj == null ? Absent.<T>none() : new Some<>(obj);
    }
}
