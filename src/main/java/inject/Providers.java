package inject;

import javax.inject.Provider;

/**
 * Provider helpers of the DI graph.
 */
public final class Providers {
    private Providers() {
    }

    /**
     * A provider that asks the given one once, on its first get(), and returns that value from then
     * on (a singleton within its owner).
     */
    public static <T> Provider<T> cached(Provider<T> provider) {
        return new Provider<T>() {
            private volatile T value;

            @Override
            public T get() {
                T result = value;
                if (result == null) {
                    synchronized (this) {
                        result = value;
                        if (result == null) {
                            result = provider.get();
                            value = result;
                        }
                    }
                }
                return result;
            }
        };
    }
}
