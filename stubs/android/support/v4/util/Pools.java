// Stands in for android.support.v4.util.Pools (support-v4 >= 19; the served r7 has no such class), which Fresco 1.13
// calls at run time: SynchronizedPool(int), acquire(), release(Object).
package android.support.v4.util;

public final class Pools {
    private Pools() {
    }

    public interface Pool<T> {
        T acquire();

        boolean release(T instance);
    }

    /** 非线程安全的对象池 */
    public static class SimplePool<T> implements Pool<T> {
        private final Object[] pool;
        private int size;

        public SimplePool(int maxPoolSize) {
            pool = new Object[maxPoolSize];
        }

        @Override
        @SuppressWarnings("unchecked")
        public T acquire() {
            if (size > 0) {
                T instance = (T) pool[--size];
                pool[size] = null;
                return instance;
            }
            return null;
        }

        @Override
        public boolean release(T instance) {
            // Unlike the support-library pool, releasing an instance already held is not rejected
            // here; the library throws IllegalStateException for that.
            if (size < pool.length) {
                pool[size++] = instance;
                return true;
            }
            return false;
        }
    }

    /** 线程安全的对象池 */
    public static class SynchronizedPool<T> extends SimplePool<T> {
        private final Object lock = new Object();

        public SynchronizedPool(int maxPoolSize) {
            super(maxPoolSize);
        }

        @Override
        public T acquire() {
            synchronized (lock) {
                return super.acquire();
            }
        }

        @Override
        public boolean release(T instance) {
            synchronized (lock) {
                return super.release(instance);
            }
        }
    }
}
