/*
 * Abstract Glide loader factory whose two untyped fields, handle and owner, are read as different
 * types by each method, so the constructor used decides which methods can run. build() reads
 * handle as a Context and owner as a data Class and wraps a File loader and a Uri loader in a
 * UriLoader. registerReceiver() and unregisterReceiver() read handle as a RefreshReceiver and
 * owner as an ActivityDelegate. removeFromSet() reads them as an EffectsOperation and a
 * cancellation signal. wrapMenuItem() reads them as a Context and a lazily built wrapper cache.
 */
package app.media.loader;

import callbacks.RefreshReceiver;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

import lifecycle.EffectsOperation;

import base.ActivityDelegate;

import java.io.File;
import java.util.HashSet;

import androidx.appcompat.view.menu.MenuItemWrapperICS;

import androidx.collection.SimpleArrayMap;

public abstract class ReceiverHolder implements ModelLoaderFactory {
    public Object handle;
    public Object owner;

    public ReceiverHolder(Object handle, Object owner) {
        this.handle = handle;
        this.owner = owner;
    }

    /**
     * Leaves owner null, so wrapMenuItem builds its cache on first call.
     */
    public ReceiverHolder(Context context) {
        this.handle = context;
    }

    /**
     * Leaves handle null, so registerReceiver creates the receiver on its first call.
     */
    public ReceiverHolder(ActivityDelegate delegate) {
        this.owner = delegate;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        // Both delegate loaders are requested for the same data class, one keyed by File and one
        // by Uri, and both go to the UriLoader with the context.
        return new UriLoader((Context)this.handle, multiFactory.build(File.class, (Class)this.owner), multiFactory.build(Uri.class, (Class)this.owner), (Class)this.owner);
    }

    public void unregisterReceiver() {
        RefreshReceiver receiver = (RefreshReceiver)this.handle;
        if (receiver != null) {
            try {
                ((ActivityDelegate)this.owner).context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // The receiver was not registered any more.
            }
            // Clearing handle means the next registerReceiver builds a new receiver rather than
            // reusing this one.
            this.handle = null;
        }
    }

    public void removeFromSet() {
        EffectsOperation tracker = (EffectsOperation)this.handle;
        HashSet entries = tracker.signals;
        // The tracker's complete() runs only when this removal empties the set, not when the entry was
        // absent.
        if (entries.remove((androidx.core.os.CancellationSignal)this.owner) && entries.isEmpty()) {
            tracker.complete();
        }
    }

    public MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem supportItem = (SupportMenuItem)menuItem;
            // The cache maps each SupportMenuItem to a single wrapper, so repeated calls for one
            // item return the same wrapper.
            if ((SimpleArrayMap)this.owner == null) {
                this.owner = new SimpleArrayMap();
            }
            MenuItem wrapper = (MenuItem)((SimpleArrayMap)this.owner).get(supportItem);
            if (wrapper == null) {
                wrapper = new MenuItemWrapperICS((Context)this.handle, supportItem);
                ((SimpleArrayMap)this.owner).put(supportItem, wrapper);
            }
            return wrapper;
        }
        // Items that are not SupportMenuItem are returned as given.
        return menuItem;
    }

    public abstract int getTypeId();

    @Override
    public void teardown() {
    }

    public void registerReceiver() {
        // Unregistering first stops a receiver from being registered twice, and it always leaves
        // handle null.
        unregisterReceiver();
        IntentFilter filter = createIntentFilter();
        // With an empty filter the method returns after unregistering, so nothing stays
        // registered.
        if (filter.countActions() == 0) {
            return;
        }
        if ((RefreshReceiver)this.handle == null) {
            this.handle = new RefreshReceiver(1, this);
        }
        ((ActivityDelegate)this.owner).context.registerReceiver((RefreshReceiver)this.handle, filter);
    }

    public abstract void refresh();

    public abstract IntentFilter createIntentFilter();
}
