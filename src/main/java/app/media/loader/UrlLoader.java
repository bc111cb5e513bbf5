/*
 * Glide ModelLoader that turns a GlideUrl into an HttpUrlFetcher. It uses the optional ModelCache
 * so equal URLs reuse the first instance seen, and reads the fetch timeout from the request
 * Options.
 */
package app.media.loader;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelCache;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import com.bumptech.glide.load.data.HttpUrlFetcher;


import java.util.ArrayDeque;

public final class UrlLoader implements ModelLoader {
    public static final Option timeout;
    public final ModelCache cache;

    static {
        // A memory option: it affects the request but not disk cache keys, and the default 2500
        // applies when the request sets no value.
        timeout = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    }

    public UrlLoader(ModelCache modelCache) {
        this.cache = modelCache;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object object, int width, int height, Options options) {
        HttpUrlFetcher timeoutFetcher;
        GlideUrl glideUrl = (GlideUrl)object;
        ModelCache modelCache = this.cache;
        if (modelCache != null) {
            // Sizes are fixed at 0, 0 so the lookup is keyed by the URL alone. On a miss the URL
            // is stored as its own value, so later equal URLs return this instance.
            GlideUrl cachedUrl = (GlideUrl)modelCache.get(glideUrl, 0, 0);
            if (cachedUrl == null) {
                modelCache.put(glideUrl, 0, 0, glideUrl);
            } else {
                glideUrl = cachedUrl;
            }
        }
        // The value is the option's default unless the caller's Options set it.
        int timeoutMs = (Integer)options.get(timeout);
        timeoutFetcher = new HttpUrlFetcher(glideUrl, timeoutMs);
        return new ModelLoader.LoadData(glideUrl, timeoutFetcher);
    }

    @Override
    public final boolean handles(Object object) {
        GlideUrl glideUrl = (GlideUrl)object;
        return true;
    }
}
