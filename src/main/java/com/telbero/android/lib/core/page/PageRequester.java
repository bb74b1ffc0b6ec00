package com.telbero.android.lib.core.page;

import com.telbero.android.lib.core.cache.PageEntry;

/**
 * This class handles the Requests which are sent to the webpage. It first checks the cache and if
 * the requested page is available there, it will return it. If the page is not found in the cache
 * a request for the page will be sent. If there is already a Request sent for the same Requested
 * page it won't send a new request.
 */
public interface PageRequester {

    /**
     * This method searches in the cache for the requested page. If it is not found there a request
     * for the page will be sent. It also checks if there is already a request sent for the same
     * requested page. If yes it will not send a second request.
     *
     * @param pageKey The request Key is the key for the page in the cache.
     * @return If the request can be answered with cached content it will be returned here
     */
    PageEntry getPage(String pageKey, boolean isHidden);

    /**
     * This method only sends Requests to the webpage.
     */
    void sendRequest(String requestKey, String url, String postData, String bucket);

    /**
     * This method stores the html into the Cache as content for the {@link PageEntry} with the
     * given key.
     */
    void onPageResponse(String pageKey, String url, String html, String bucket, long validUntil);

}
