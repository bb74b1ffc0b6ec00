/*
 * Stand-in for Google Play services (play-services-basement): the outcome of an API call.
 */
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
