package com.a.a.i.pool;

import android.support.v4.util.Pools;
import android.support.v4.util.Pools.Pool;
import android.util.Log;

import java.util.List;

/**
 * Provides factory methods for creating {@link Pool}s that implement various behaviors.
 */
public final class FactoryPools {
    /** Used by pools that do not need to reset their contents. */
    private static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };

    // Public API.
    @SuppressWarnings("unused")
    public static <T extends Poolable> Pool<T> createPool(Factory<T> factory) {
        return wrapPool(new Pools.SimplePool<T>(150), factory);
    }

    @SuppressWarnings("unused")
    public static <T extends Poolable> Pool<T> createSynchronizedPool(int maxPoolSize, Factory<T> factory) {
        return wrapPool(new Pools.SynchronizedPool<T>(maxPoolSize), factory);
    }

    @SuppressWarnings("unused")
    public static <T> Pool<List<T>> createListPool() {
        return createFactoryPool(
                new Pools.SynchronizedPool<List<T>>(20),
                new ListFactory<T>(), new ListResetter<T>());
    }

    // Private implementation details.
    private static <T extends Poolable> Pool<T> wrapPool(Pool<T> delegatePool, Factory<T> factory) {
        return createFactoryPool(delegatePool, factory, FactoryPools.<T>getNoOpResetter());
    }

    @SuppressWarnings("unchecked")
    private static <T> Resetter<T> getNoOpResetter() {
        return (Resetter<T>) NO_OP_RESETTER;
    }

    private static <T> Pool<T> createFactoryPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new TrackingPool<T>(pool, factory, resetter);
    }

    /**
     * Callback used to reset the state of objects before they are re-used.
     *
     * @param <T> The type of object that will be reset.
     */
    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * Callback used to create new instances of an object.
     *
     * @param <T> The type of object that will be created.
     */
    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        @SuppressWarnings("unused")
        ReleaseTracker getReleaseTracker();
    }

    private static final class TrackingPool<T> implements Pool<T> {
        private final Factory<T> factory;
        private final Resetter<T> resetter;
        private final Pool<T> pool;
        
        TrackingPool(Pool<T> delegate, Factory<T> factory, Resetter<T> resetter) {
            this.pool = delegate;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Created new ");
                    sb.append(result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getReleaseTracker().setReleased(false);
            }
            return result;
        }

        @Override
        public boolean release(T poolable) {
            if (poolable instanceof Poolable) {
                ((Poolable) poolable).getReleaseTracker().setReleased(true);
            }
            resetter.reset(poolable);
            return pool.release(poolable);
        }
    }
}
