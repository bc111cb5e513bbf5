package app.host;

import android.content.Context;

import app.core.DynamicCallbackHolder;

/**
 * A fragment manager as the fragment lifecycle dispatch sees it: the fragment it belongs to
 * (activityHost, null at the top), its host environment and its lifecycle callbacks dispatcher.
 */
public class HostScreen {
    public ActivityHost activityHost;
    public Environment env;
    public DynamicCallbackHolder dispatcher;

    /** The host of the fragments, with its context. */
    public static class Environment {
        public Context context;
    }
}
