/*
 * Returns a new random UUID string on each call; nothing is kept between calls.
 */
package com.calravik.retail.android.internal.device;

import com.calravik.retail.android.internal.services.Identified;

import java.util.UUID;

public final class UuidProvider implements Identified {

    @Override public final String getIdentifier() {
        return UUID.randomUUID().toString();
    }

}
