/*
 * Contract for any type that exposes a string identifier.
 */
package com.calravik.retail.android.internal.services;

public interface Identified {
    String getIdentifier();
}
