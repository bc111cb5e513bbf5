/*
 * Hands a URI load off to the fetcher that uriLoader builds for it, and builds that fetcher only
 * when loadData runs. cancel and cleanup reach the inner fetcher through delegate. The cancelled
 * flag makes a cancel that arrives before the inner fetcher exists still take effect once it is
 * set. Results go from the inner fetcher straight to the caller's callback; this class adds only
 * the failure for a URI that no fetcher could be built for.
 */
package app.media.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * Fetches the data of a MediaStore URI for UriLoader: the URI loader builds the fetcher that does
 * the work, and this one hands the load to it.
 */
public final class UriFetcher implements DataFetcher {
    public final Context context;
    public final ModelLoader fileLoader;
    public final ModelLoader uriLoader;
    public final Uri uri;
    public final int width;
    public final int height;
    public final Options options;
    public final Class dataClass;
    /**
     * volatile, so a fetcher written by loadData on one thread is seen by cancel or cleanup on
     * another.
     */
    public volatile DataFetcher delegate;
    /**
     * Set by cancel even while no inner fetcher exists yet; loadData checks it right after setting
     * delegate.
     */
    public volatile boolean cancelled;

    public UriFetcher(Context context, ModelLoader fileLoader, ModelLoader uriLoader, Uri uri, int width, int height, Options options, Class dataClass) {
        this.context = context;
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.options = options;
        this.dataClass = dataClass;
    }

    @Override
    public void loadData(Priority priority, DataCallback callback) {
        ModelLoader.LoadData loadData = this.uriLoader.buildLoadData(this.uri, this.width, this.height, this.options);
        // A null LoadData means uriLoader cannot handle this URI: the callback gets the failure,
        // and delegate stays null, so cleanup and cancel have nothing to pass on.
        if (loadData == null) {
            callback.onLoadFailed(new IllegalArgumentException("Failed to build fetcher for: " + this.uri));
            return;
        }
        this.delegate = loadData.fetcher;
        // A cancel that ran before delegate was set found no fetcher, so calling cancel here
        // passes it on and the load is skipped.
        if (this.cancelled) {
            cancel();
        } else {
            this.delegate.loadData(priority, callback);
        }
    }

    @Override
    public void cleanup() {
        DataFetcher fetcher = this.delegate;
        if (fetcher != null) {
            fetcher.cleanup();
        }
    }

    @Override
    public void cancel() {
        this.cancelled = true;
        DataFetcher fetcher = this.delegate;
        if (fetcher != null) {
            fetcher.cancel();
        }
    }

    @Override
    public Class getDataClass() {
        return this.dataClass;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
