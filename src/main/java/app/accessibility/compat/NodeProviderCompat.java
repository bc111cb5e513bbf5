/*
 * Extends the androidx node provider with a stored provider object, which is either passed in
 * directly or chosen by a mode number. Its node callbacks report nothing: no node, no focused node
 * and no action handled. A subclass has to override them for any virtual view to appear.
 */
package app.accessibility.compat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import callbacks.PassThroughHandlerCallback;

public class NodeProviderCompat extends AccessibilityNodeProviderCompat {
    public static NodeProviderCompat DEFAULT_PROVIDER;

    public final Object provider;

    public NodeProviderCompat(Object provider) {
        this.provider = provider;
    }

    /**
     * Mode 2 stores a plain Object and builds a main-looper Handler with a callback that receives
     * this instance. Any other mode stores getProvider() from the androidx superclass, whose
     * implicit constructor has already run by this point.
     */
    public NodeProviderCompat(int mode) {
        switch (mode) {
            case 2:
                this.provider = new Object();
                new Handler(Looper.getMainLooper(), new PassThroughHandlerCallback(1, this));
                return;
            default:
                // the framework wrapper depends on the API level
                if (Build.VERSION.SDK_INT >= 26) {
                    this.provider = getProvider();
                    return;
                } else {
                    this.provider = getProvider();
                    return;
                }
        }
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
        return null;
    }

    public AccessibilityNodeInfoCompat findFocus(int focus) {
        return null;
    }
}
