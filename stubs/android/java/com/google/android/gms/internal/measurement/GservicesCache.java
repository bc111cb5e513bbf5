// Stand-in for Play services measurement internals.
package com.google.android.gms.internal.measurement;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in: the Gservices settings cache: the settings provider URI and its prefix query URI, the flag set
 * when the cache must be dropped, the caches by value type, the cache version, whether the prefixed keys
 * were preloaded, and those prefixes.
 */
public final class GservicesCache {
    public static final Uri CONTENT_URI = Uri.parse("content://com.google.android.gsf.gservices");
    public static final Uri CONTENT_PREFIX_URI = Uri.parse("content://com.google.android.gsf.gservices/prefix");
    public static final AtomicBoolean invalidateCache = new AtomicBoolean();
    public static HashMap stringCache;
    public static final HashMap booleanCache = new HashMap();
    public static final HashMap intCache = new HashMap();
    public static final HashMap longCache = new HashMap();
    public static final HashMap floatCache = new HashMap();
    public static Object version;
    public static boolean preloaded;
    public static String[] preloadedPrefixes = new String[0];
}
