/*
 * Tracks whether a pooled object has been released: pools mark it false on acquire and true on
 * release, and assertNotReleased throws IllegalStateException once it is marked released.
 */
package com.a.a.i.pool;

public abstract class ReleaseTracker {
    private ReleaseTracker() {
    }

    public static ReleaseTracker newInstance() {
        return new ReleaseTrackerImpl();
    }

    abstract void setReleased(boolean isReleased);

    @SuppressWarnings("unused")
    public abstract void assertNotReleased();

    private static final class ReleaseTrackerImpl extends ReleaseTracker {
        /**
         * Volatile so a flag set on one thread is seen by a check on another.
         */
        private volatile boolean isReleased;

        @Override
        public void setReleased(boolean isReleased) {
            this.isReleased = isReleased;
        }

        @Override
        public void assertNotReleased() {
            if (this.isReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
