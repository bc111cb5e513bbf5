/*
 * Reacts to touch exploration turning on or off by changing whether a TextInputLayout's end icon
 * is exposed to accessibility services. It acts only when the layout's edit text takes no typed
 * input. Equality and hashing follow the owning layout, so two listeners for the same layout count
 * as the same listener.
 */
package app.accessibility.compat;

import android.text.InputType;

import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import java.util.WeakHashMap;

import com.google.android.material.textfield.TextInputLayout;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final TextInputLayout owner;

    public TouchExplorationListener(TextInputLayout owner) {
        this.owner = owner;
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
        // The edit text must be an AutoCompleteTextView, or this cast throws ClassCastException; a
        // layout with no edit text is skipped.
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) this.owner.getEditText();
        if (autoCompleteTextView != null && autoCompleteTextView.getInputType() == InputType.TYPE_NULL) {
            // 1 and 2 are the View constants IMPORTANT_FOR_ACCESSIBILITY_YES and _NO. While touch
            // exploration is on, the end icon is hidden from accessibility services.
            int importance = enabled ? 2 : 1;
            this.owner.findViewById(com.google.android.material.R.id.text_input_end_icon).setImportantForAccessibility(importance);
        }
    }
}
