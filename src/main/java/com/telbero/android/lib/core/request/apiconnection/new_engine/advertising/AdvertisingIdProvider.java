/*
 * Declares only an empty public constructor; it holds no state.
 */
package com.telbero.android.lib.core.request.apiconnection.new_engine.advertising;

public final class AdvertisingIdProvider
{
    /**
     * Main Constructor.
     */
    public AdvertisingIdProvider()
    {
    }
}
