/*
 * Wraps a value that the constructor requires to be non-null, so every accessor returns that value
 * or this instance and ignores any fallback given.
 */
package com.calravik.retail.android.internal.util;

public final class Some<T> implements Optional<T> {

	private final T value;

	public Some(T value) {
		Preconditions.requireNonNull(value);
		this.value = value;
	}

	@Override
	public final T get() {
		return value;
	}

	@Override
	public final T getOrElse(final T t) {
		return value;
	}

	@Override
	public final Optional<T> orElse(final Optional<T> optional) {
		return this;
	}

	@Override
	public final boolean isEmpty() {
		return false;
	}

	@Override
	public final boolean equals(final Object o) {
		// Equal only to another object of exactly this class whose wrapped value is equal.
		return o != null && o.getClass().equals(getClass()) && value.equals(((Some) o).value);
	}

	@Override
	public final int hashCode() {
		return value.hashCode();
	}

	@Override
	public final String toString() {
		return "Some{" + value + '}';
	}
}
