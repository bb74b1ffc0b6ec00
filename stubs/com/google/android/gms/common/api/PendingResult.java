/*
 * Stand-in for Google Play services (play-services-basement): a result that arrives later.
 */
package com.google.android.gms.common.api;

public interface PendingResult<R extends Result> {
    /** Blocks until the result is set. */
    R await();

    /** Hands the result to the callback once it is set (at once when it already is). */
    void setResultCallback(ResultCallback<? super R> callback);
}
