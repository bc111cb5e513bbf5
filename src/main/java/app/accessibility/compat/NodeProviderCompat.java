package app.accessibility.compat;

import Q.f_2;
import Q.g_2;
import Q.h_2;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Base provider whose callbacks default to doing nothing. Subclasses override performAction,
 * createAccessibilityNodeInfo and findFocus.
 */
public class NodeProviderCompat {
    public static NodeProviderCompat DEFAULT_PROVIDER;

    public final Object provider;

    public NodeProviderCompat(Object provider) {
        this.provider = provider;
    }

    /**
     * Mode 2 stores a plain Object as the provider. Every other mode stores a framework wrapper.
     */
    public NodeProviderCompat(int mode) {
        switch (mode) {
            case 2:
                this.provider = new Object();
                new Handler(Looper.getMainLooper(), new W0.g_2(1, this));
                return;
            default:
                // the framework wrapper depends on the API level
                if (Build.VERSION.SDK_INT >= 26) {
                    this.provider = new h_2(this);
                    return;
                } else {
                    this.provider = new g_2(this);
                    return;
                }
        }
    }

    /**
     * Default: no action is handled, so the call reports false.
     */
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    /**
     * Default: no node exists for any virtual view ID.
     */
    public f_2 createAccessibilityNodeInfo(int virtualViewId) {
        return null;
    }

    public f_2 findFocus(int focus) {
        return null;
    }
}
