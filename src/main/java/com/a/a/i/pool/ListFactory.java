/*
 * Supplies a new, empty ArrayList each time the pool asks for a list.
 */
package com.a.a.i.pool;

import java.util.ArrayList;
import java.util.List;

final class ListFactory<T> implements FactoryPools.Factory<List<T>> {
    @Override
    public List<T> create() {
        return new ArrayList<T>();
    }
}
