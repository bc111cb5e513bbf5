package app.decode;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * An image load from its source: the load in progress (currentState), the data it got (value),
 * and the callback told when the fetch is ready, failed, or must be rescheduled to cache the data.
 */
public final class DecodeJob {
    public Object currentState;
    public Object value;
    public Key dataKey;
    public Callback callback;
    public Context context;

    public interface Callback {
        void onFetchReady(Key sourceKey, Object data, DataFetcher fetcher, DataSource dataSource, Key attemptedKey);

        void onFetchFailed(Key attemptedKey, Exception e, DataFetcher fetcher, DataSource dataSource);

        void reschedule();
    }

    /** What the load runs with: registry is the disk cache strategy of the request. */
    public static final class Context {
        public DiskCacheStrategy registry;
    }
}
