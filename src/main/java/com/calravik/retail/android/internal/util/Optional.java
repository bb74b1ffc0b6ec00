package com.calravik.retail.android.internal.util;

/**
 * An optional value that may or may not be present.
 *
 * @param <T> The type of the optional
 */
public interface Optional<T> {
    /**
     * Obtain the value of the option, throws an exception when no value is present.
     *
     * @return The obtained value
     */
    T get();

    /**
     * Obtain the value of the option, uses {@code defaultObj} in case no value is present.
     *
     * @param defaultObj Default to return when no value is present.
     * @return The obtained value or defaultObj
     */
    T getOrElse(T defaultObj);

    /**
     * Instead of providing a value, adopt another option instead when present.
     *
     * @param orElse Default to return when no value is present.
     * @return This Option when it has a value present, otherwise it the orElse option
     */
    Optional<T> orElse(Optional<T> orElse);

    /**
     * Check whether there is a value present.
     *
     * @return True when empty, false otherwise
     */
    boolean isEmpty();

}
