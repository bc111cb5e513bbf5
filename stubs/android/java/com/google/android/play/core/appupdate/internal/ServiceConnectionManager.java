package com.google.android.play.core.appupdate.internal;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for Play Core's in-app-update service connection (the Play Store can't be reached here):
 * it logs, and runs its connection callbacks on the main looper; it binds nothing.
 */
public class ServiceConnectionManager {
    /** The connection's logger. */
    public static class Logger {
        public void d(String format, Object... args) {
            Log.d("PlayCore", String.format(format, args));
        }
    }

    public final Logger logger = new Logger();
    /** The task sources waiting for the service, and the lock that guards them. */
    public final java.util.HashSet pendingTaskSources = new java.util.HashSet();
    public final Object lock = new Object();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler handler() {
        return handler;
    }

    public void onServiceConnected(IBinder service) {
    }

    public void onServiceDisconnected() {
    }
}
