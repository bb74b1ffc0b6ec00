/*
 * A Location subclass for mock updates whose timestamp is always the moment it is read, whatever
 * time was set or copied.
 */
package com.calravik.retail.android;

import android.location.Location;

/**
 * Helper class for mocked location updates.
 */
public class MockedLocation extends Location {

    public MockedLocation(String provider) {
        super(provider);
    }

    public MockedLocation(Location other) {
        super(other);
    }

    @Override
    public long getTime() {
        //The mock locations should always return the current time.
        return System.currentTimeMillis();
    }
}
