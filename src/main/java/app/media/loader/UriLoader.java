/*
 * Glide ModelLoader for Uri models that hands each load to a UriFetcher, together with the File
 * and Uri delegate loaders built for one data class.
 */
package app.media.loader;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

public final class UriLoader implements ModelLoader {
    public final Context context;
    public final ModelLoader fileLoader;
    public final Class dataClass;
    public final ModelLoader uriLoader;

    public UriLoader(Context context, ModelLoader fileLoader, ModelLoader uriLoader, Class dataClass) {
        // The application context is kept so the loader does not keep a passed Activity reachable.
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object object, int width, int height, Options options) {
        Uri uri = (Uri)object;
        // The cache key is the Uri alone, so equal URIs share cache entries whatever the width,
        // height or options, which only reach the fetcher.
        return new ModelLoader.LoadData(new ObjectKey(uri), new UriFetcher(this.context, this.fileLoader, this.uriLoader, uri, width, height, options, this.dataClass));
    }

    @Override
    public final boolean handles(Object object) {
        // URIs are handled only on API 29 and up, and only MediaStore URIs.
        return Build.VERSION.SDK_INT >= 29 && MediaStoreUtil.isMediaStoreUri((Uri)object);
    }
}
