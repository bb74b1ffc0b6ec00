/*
 * Wraps a Context so callers can look up string resources by id without holding the Context
 * themselves.
 */
package com.telbero.android.lib.util;

import android.content.Context;

public final class ResourceResolver {

    private final Context context;

    public ResourceResolver(final Context context) {
        this.context = context;
    }

    public String getString(final int res) {
        return context.getString(res);
    }

}
