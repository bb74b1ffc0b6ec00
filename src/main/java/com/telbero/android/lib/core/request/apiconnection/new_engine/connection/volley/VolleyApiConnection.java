package com.telbero.android.lib.core.request.apiconnection.new_engine.connection.volley;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.telbero.android.lib.core.request.apiconnection.new_engine.connection.ConnectionDelegate;
import com.telbero.android.lib.core.request.apiconnection.new_engine.httpstack.HttpStack;

import java.io.File;
import java.util.Map;

/**
 * Class for handling the requests via the volley library.
 *
 * Responsibilities:
 * 1. Deliver the response.
 * 2. Handle errors.
 * 3. Manage the request queue.
 */
public final class VolleyApiConnection extends ConnectionDelegate
{
    private ResponseListener listener;
    private RequestQueue requestQueue;

    /**
     * Main constructor.
     */
    public VolleyApiConnection(final File cacheDir, final HttpStack httpStack, final ResponseListener listener)
    {
        this.listener = listener;

        final BasicNetwork network = new BasicNetwork(httpStack);
        File file = new File(cacheDir, "volley");
        DiskBasedCache cache = new DiskBasedCache(file);

        requestQueue = new RequestQueue(cache, network);
        requestQueue.start();
    }

    /**
     * Add the request to the queue.
     *
     * @param apiName      - the name of the apiMethod.
     * @param json         - the json that will be send as the request body.
     * @param retryEnabled - set to true if the request should be retried on server errors.
     * @param headers      - additional headers.
     */
    @Override
    public final void request(final String apiName, final String json, final boolean retryEnabled,
                              final Map<String, String> headers)
    {
        final ApiRequest apiRequest = new ApiRequest(
                apiName,
                json,
                this,
                headers,
                retryEnabled);

        final RequestQueue queue = this.requestQueue;
        queue.add(apiRequest);
    }
}
