package app.media.loader;

import J0.i;

import P0.p;
import P0.q_2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

public final class UriLoader implements q_2 {
    public final Context context;
    public final q_2 fileLoader;
    public final Class dataClass;
    public final q_2 uriLoader;

    public UriLoader(Context object, q_2 fileLoader, q_2 uriLoader, Class dataClass) {
        // The application context is kept so the loader never holds an activity or other
        // short-lived context.
        this.context = object.getApplicationContext();
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final p a(Object object, int width, int height, i options) {
        Uri uri = (Uri)object;
        return new p(new e1.d_2(uri), new UriFetcher(this.context, this.fileLoader, this.uriLoader, uri, width, height, options, this.dataClass));
    }

    @Override
    public final boolean b(Object object) {
        // URIs are handled only on API 29 and up, and only those i3.a_2.o accepts.
        return Build.VERSION.SDK_INT >= 29 && i3.a_2.o((Uri)object);
    }
}
