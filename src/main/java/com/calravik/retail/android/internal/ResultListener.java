/*
 * Contract with paired acquire and release calls and an integer identifier.
 */
package com.calravik.retail.android.internal;

public interface ResultListener {
    void release();

    void acquire();

    int getId();
}
