/*
 * Clears each list handed back to a list pool, so reused lists start empty.
 */
package com.a.a.i.pool;

import java.util.List;

final class ListResetter<T> implements FactoryPools.Resetter<List<T>> {
    @Override
    public void reset(List<T> object) {
        object.clear();
    }
}
