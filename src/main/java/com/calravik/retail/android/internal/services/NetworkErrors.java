/*
 * Classifies a Throwable as a network failure purely by its runtime type.
 */
package com.calravik.retail.android.internal.services;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public final class NetworkErrors {
    public static boolean isNetworkError(Throwable error) {
        // Null yields false, subclasses match through instanceof (a ConnectException, being a
        // SocketException, returns true), and only the object itself is checked, not its cause.
        return error != null && (error instanceof SocketException || error instanceof SocketTimeoutException || error instanceof UnknownHostException || error instanceof SSLException);
    }
}
