/*
 * Contract that returns a token string and can refresh it on request.
 */
package com.calravik.retail.android.internal.services;

public interface TokenProvider {
    String getToken();

    void refreshToken();
}
