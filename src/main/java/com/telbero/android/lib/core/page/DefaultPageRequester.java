/*
 * Serves pages from the cache engine and, on a miss, asks the native command handler to fetch
 * them, keeping a list of keys already requested so repeated misses send only one request. The
 * response path removes the key from that list and saves the page through the same cache engine.
 * getPage only returns what is cached when it is called, so the first call for an uncached key
 * returns null.
 */
package com.telbero.android.lib.core.page;

import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.core.cache.CacheEngine;
import com.telbero.android.lib.core.cache.PageEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Default Implementation of the {@link PageRequester}
 */
public final class DefaultPageRequester implements PageRequester {

    /**
     * Logging tag.
     */
    private String logTag = getClass().getSimpleName();

    /**
     * Pending requests.
     */
    private List<String> pendingRequests;

    /**
     * The link to the {@link NativeCommandHandler} which will finally send out the message
     */
    private NativeCommandHandler requestSender;

    private CacheEngine cacheEngine;

    /**
     * Constructor.
     */
    public DefaultPageRequester(final NativeCommandHandler nativeCommandHandler,
                                final CacheEngine cacheEngine) {
        // Each add, remove and contains call on this list is synchronized on the list itself.
        pendingRequests = Collections.synchronizedList(new ArrayList<String>());

        requestSender = nativeCommandHandler;
        this.cacheEngine = cacheEngine;
    }


    @Override
    public final PageEntry getPage(final String pageKey, final boolean isHidden) {

        final PageEntry result = cacheEngine.getPage(pageKey);
        if (result == null) {
            // A key stays listed until onPageResponse removes it, so another miss before the
            // response sends nothing and also returns null.
            if (!pendingRequests.contains(pageKey)) {
                Logger.verbose(logTag, "Start request for: " + pageKey);
                pendingRequests.add(pageKey);

                requestSender.onSetFlag(pageKey, isHidden);

            } else {
                Logger.verbose(logTag, "request for " + pageKey + " started already.");
            }

        } else {
            Logger.info(logTag, "Page is found in cache: " + pageKey, true);
        }

        return result;

    }

    @Override
    public final void sendRequest(final String requestKey, final String method,
                                  final String data, final String bucket) {
        requestSender.onShowDialog(requestKey, method, data, bucket);
    }

    @Override
    public final void onPageResponse(final String pageKey, final String url, final String html,
                                     final String bucket, final long validUntil) {

        // Responses for keys not in the list are still cached; the removal only ends the pending
        // state.
        if (pendingRequests.remove(pageKey)) {
            Logger.verbose(logTag, "request for " + pageKey + " responded successfully.");
        }

        // A null bucket becomes an empty string, since SqliteCacheEngine binds the bucket with
        // bindString, which rejects null.
        final String pageBucket = (bucket != null) ? bucket : "";

        // validUntil is passed on as given; the SQLite engine treats it as seconds from now when
        // saving.
        final PageEntry result = new PageEntry(html, url, pageBucket, validUntil);

        cacheEngine.savePage(pageKey, result);
    }

}
