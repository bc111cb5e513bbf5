// Stand-in for Play services measurement internals.
package com.google.android.gms.internal.measurement;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in: the Gservices settings cache. a is the settings provider URI, b its prefix query URI,
 * e is set when the cache must be dropped, f..j the caches, k the cache generation, l whether the
 * prefixed keys were loaded, m those prefixes.
 */
public final class v1 {
    public static final Uri a = Uri.parse("content://com.google.android.gsf.gservices");
    public static final Uri b = Uri.parse("content://com.google.android.gsf.gservices/prefix");
    public static final AtomicBoolean e = new AtomicBoolean();
    public static HashMap f;
    public static final HashMap g = new HashMap();
    public static final HashMap h = new HashMap();
    public static final HashMap i = new HashMap();
    public static final HashMap j = new HashMap();
    public static Object k;
    public static boolean l;
    public static String[] m = new String[0];
}
