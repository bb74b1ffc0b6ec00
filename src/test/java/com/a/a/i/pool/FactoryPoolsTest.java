/*
 * Robolectric tests of FactoryPools: a list pool that creates lists on demand and empties them on
 * release, and a synchronized pool whose poolable items report through their ReleaseTracker
 * whether they are currently released.
 */
package com.a.a.i.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.support.v4.util.Pools.Pool;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    /**
     * Minimal Poolable whose only state is its own ReleaseTracker.
     */
    static final class Item implements FactoryPools.Poolable {
        final ReleaseTracker tracker = ReleaseTracker.newInstance();

        @Override
        public ReleaseTracker getReleaseTracker() {
            return tracker;
        }
    }

    @Test
    public void listPoolCreatesWhenEmptyAndHandsOutResetObjectAgain() {
        Pool<List<String>> pool = FactoryPools.createListPool();
        List<String> list = pool.acquire();
        assertNotNull(list);
        list.add("a");
        pool.release(list);
        List<String> again = pool.acquire();
        assertSame(list, again);
        // The released list comes back as the same instance, with its "a" entry gone.
        assertTrue(again.isEmpty());
    }

    @Test
    public void poolableIsTrackedAsReleasedUntilAcquiredAgain() {
        Pool<Item> pool = FactoryPools.createSynchronizedPool(2, new FactoryPools.Factory<Item>() {
            @Override
            public Item create() {
                return new Item();
            }
        });
        Item item = pool.acquire();
        item.getReleaseTracker().assertNotReleased();
        pool.release(item);
        // After release, the tracker must fail assertNotReleased with the IllegalStateException
        // "Already released".
        try {
            item.getReleaseTracker().assertNotReleased();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Already released", expected.getMessage());
        }
        // Acquiring again returns the same pooled item and clears its released state.
        assertSame(item, pool.acquire());
        item.getReleaseTracker().assertNotReleased();
    }
}
