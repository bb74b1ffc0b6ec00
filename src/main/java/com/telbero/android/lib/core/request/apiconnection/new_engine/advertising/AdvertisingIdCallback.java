package com.telbero.android.lib.core.request.apiconnection.new_engine.advertising;

public interface AdvertisingIdCallback
{
    /**
     * Called as soon as the id is fetched and available.
     *
     * @param id - the id from GA or <code>null</code> if it wasn't available.
     */
    public void onAdvertisingIdReceived(final String id);
}
