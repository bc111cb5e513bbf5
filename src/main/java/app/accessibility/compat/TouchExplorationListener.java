package app.accessibility.compat;

import P.M_2;

import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import java.util.WeakHashMap;

/**
 * Equality and hash follow `owner`, so a fresh wrapper for the same owner matches one registered
 * earlier.
 */
public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final C3.a_2 owner;

    public TouchExplorationListener(C3.a_2 listener) {
        this.owner = listener;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TouchExplorationListener)) {
            return false;
        }
        return this.owner.equals(((TouchExplorationListener) other).owner);
    }

    @Override
    public final int hashCode() {
        return this.owner.hashCode();
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        l3.i delegate = (l3.i) this.owner.e;
        AutoCompleteTextView autoCompleteTextView = delegate.h;
        // Does nothing while the text view is null or the check on it holds.
        if (autoCompleteTextView != null && !i3.a_2.m(autoCompleteTextView)) {
            // 1 and 2 are the View constants IMPORTANT_FOR_ACCESSIBILITY_YES and _NO. While touch
            // exploration is on, `d` is hidden from accessibility services.
            int importance = enabled ? 2 : 1;
            WeakHashMap weakHashMap = M_2.a;
            delegate.d.setImportantForAccessibility(importance);
        }
    }
}
