/*
 * Fans out request error callbacks to a collection of RequestErrorHandler instances, so a caller
 * can hold many handlers as one. Each of the three methods passes trigger, url and error on
 * unchanged, and an empty collection makes every call do nothing.
 */
package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.util.Optional;

import java.util.Collection;

// Forwards every callback to each of the wrapped handlers.
public final class CompositeRequestErrorHandler implements RequestErrorHandler {
    /**
     * The constructor keeps the caller's collection reference rather than a copy, so later changes
     * to that collection change who receives callbacks.
     */
    private final Collection<RequestErrorHandler> handlers;

    public CompositeRequestErrorHandler(Collection<RequestErrorHandler> handlers) {
        this.handlers = handlers;
    }

    @Override
    public final void onSendError(String trigger, String url, Optional<Throwable> error) {
        // Handlers run in the collection's iteration order, and if one throws, the loop stops and
        // the rest are not called; the same holds for the other two methods.
        for (RequestErrorHandler handler : this.handlers) {
            handler.onSendError(trigger, url, error);
        }
    }

    @Override
    public final void onFetchError(String trigger, String url, Optional<Throwable> error) {
        for (RequestErrorHandler handler : this.handlers) {
            handler.onFetchError(trigger, url, error);
        }
    }

    @Override
    public final void onSyncError(String trigger, String url, Optional<Throwable> error) {
        for (RequestErrorHandler handler : this.handlers) {
            handler.onSyncError(trigger, url, error);
        }
    }
}
