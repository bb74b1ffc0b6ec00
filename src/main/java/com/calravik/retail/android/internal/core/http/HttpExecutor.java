package com.calravik.retail.android.internal.core.http;

/**
 * Interface that executes an {@link com.calravik.retail.android.internal.core.http.HttpRequest}
 * and returns the result to a {@link com.calravik.retail.android.internal.core.http.HttpCallback}.
 * 
 */
public interface HttpExecutor {
    void send(HttpRequest request, HttpCallback callback);
}
