/*
 * The empty Optional: one shared instance stands for no value of every type. It is returned by
 * none() and by OptionalFactory for null.
 */
package com.calravik.retail.android.internal.util;

/**
 * Implementation for {@link com.calravik.retail.android.internal.util.Optional} defaults.
 *
 * @param <T> The type of the option
 */
public final class Absent<T> implements Optional<T> {
    private static final Absent<Object> NONE = new Absent<>();

    private Absent() {
        super();
    }

    @Override
    public T get() {
        // Callers must check isEmpty first, because get on an empty option always throws.
        throw new IndexOutOfBoundsException("Option is empty");
    }

    @Override
    public T getOrElse(final T defaultObj) {
        return defaultObj;
    }

    @Override
    public Optional<T> orElse(final Optional<T> orElse) {
        return orElse;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean equals(final Object obj) {
        // Any two Absent instances are equal, which matches the constant hash code of 0.
        return obj != null && obj.getClass().equals(getClass());
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "None";
    }

    @SuppressWarnings("unchecked")
    public static <T> Absent<T> none() {
        // The unchecked cast holds for any T because the instance stores no value of that type.
        return (Absent<T>) NONE;
    }
}
