package app.media.loader;

import J0.h_2;
import J0.i;

import P.s_2;

import P0.g_2;
import P0.n_2;
import P0.o_2;
import P0.p;
import P0.q_2;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import f1.j;

import java.util.ArrayDeque;

public final class UrlLoader implements q_2 {
    public static final h_2 timeout;
    public final s_2 cache;

    static {
        // The fetch timeout in milliseconds is 2500 unless the request options give another value
        // for this key.
        timeout = h_2.a(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    }

    public UrlLoader(s_2 modelCache) {
        this.cache = modelCache;
    }

    @Override
    public final p a(Object object, int width, int height, i options) {
        HttpUrlFetcher timeoutFetcher;
        g_2 glideUrl = (g_2)object;
        s_2 modelCache = this.cache;
        // With a model cache, an equal URL seen earlier replaces this one, so repeated requests
        // share the first stored instance.
        if (modelCache != null) {
            o_2 key = o_2.a(glideUrl);
            j modelLoaderCache = (n_2)modelCache.e;
            Object cached = modelLoaderCache.a(key);
            // Hand the lookup key back to the shared key pool.
            ArrayDeque keyPool = o_2.d;
            // The key pool is shared across loads, so offers to it are synchronized.
            synchronized (keyPool) {
                keyPool.offer(key);
            }
            g_2 glideUrl2 = (g_2)cached;
            if (glideUrl2 == null) {
                // A fresh key is built here because the lookup key was already returned to the
                // pool.
                modelLoaderCache.d(o_2.a(glideUrl), glideUrl);
            } else {
                glideUrl = glideUrl2;
            }
        }
        int timeoutMs = (Integer)options.c(timeout);
        timeoutFetcher = new HttpUrlFetcher(glideUrl, timeoutMs);
        return new p(glideUrl, timeoutFetcher);
    }

    @Override
    public final boolean b(Object object) {
        g_2 glideUrl = (g_2)object;
        return true;
    }
}
