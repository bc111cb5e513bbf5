/*
 * Pairs a framework AccessibilityNodeInfo.AccessibilityAction with an integer id, an optional
 * AccessibilityViewCommand and an optional argument class, and builds a set of standard actions
 * once in a static initializer. Every constructor funnels into the five-argument one, which either
 * keeps a given framework action or builds a new one from the id. Equality and hashing follow only
 * the wrapped action. getActionId reads the id back from that action, while toString names the
 * action from the stored actionId.
 */
package app.accessibility.compat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat {
    /**
     * Shared instances, set once by the static block. equals compares only the wrapped framework
     * action, so a fresh wrapper around an equal action matches them.
     */
    public static final AccessibilityActionCompat ACTION_CLICK;
    public static final AccessibilityActionCompat ACTION_EXPAND;
    public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD;
    public static final AccessibilityActionCompat ACTION_COLLAPSE;
    public static final AccessibilityActionCompat ACTION_DISMISS;
    public static final AccessibilityActionCompat ACTION_SCROLL_DOWN;
    public static final AccessibilityActionCompat ACTION_SCROLL_UP;
    /**
     * Holds the framework AccessibilityAction. It is typed Object, but getActionId and toString
     * cast it, so any other object passed to the five-argument constructor makes them throw
     * ClassCastException.
     */
    public final Object action;
    /**
     * The id given to the constructor. toString uses it, whereas getActionId asks the wrapped
     * action, so the two can differ when a prebuilt action is passed in.
     */
    public final int actionId;
    public final AccessibilityViewCommand mapper;
    /**
     * Optional argument class, for example ScrollAction for the ids 1024 and 2048; null where none
     * is given.
     */
    public final Class targetClass;

    static {
        // The int-only constructor passes a null action, so each of these wraps a new framework
        // action built from the id with no label.
        new AccessibilityActionCompat(1);
        new AccessibilityActionCompat(2);
        new AccessibilityActionCompat(4);
        new AccessibilityActionCompat(8);
        ACTION_CLICK = new AccessibilityActionCompat(16);
        new AccessibilityActionCompat(32);
        new AccessibilityActionCompat(64);
        new AccessibilityActionCompat(128);
        // The class argument lands only in targetClass; the framework action is still built from
        // the id alone.
        new AccessibilityActionCompat(256, ContentChangeAction.class);
        new AccessibilityActionCompat(512, ContentChangeAction.class);
        new AccessibilityActionCompat(1024, ScrollAction.class);
        new AccessibilityActionCompat(2048, ScrollAction.class);
        ACTION_SCROLL_FORWARD = new AccessibilityActionCompat(4096);
        ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat(8192);
        new AccessibilityActionCompat(16384);
        new AccessibilityActionCompat(32768);
        new AccessibilityActionCompat(65536);
        new AccessibilityActionCompat(131072, TouchExplorationAction.class);
        ACTION_EXPAND = new AccessibilityActionCompat(262144);
        ACTION_COLLAPSE = new AccessibilityActionCompat(524288);
        ACTION_DISMISS = new AccessibilityActionCompat(1048576);
        new AccessibilityActionCompat(2097152, ShowOnScreenAction.class);
        // Each ternary below passes the framework's predefined action only from the stated API
        // level, and null on older devices. In that case the constructor builds a fresh action
        // from the android.R.id value. A ternary evaluates only the chosen branch, so the newer
        // framework fields are not read below that level.
        int sdkInt = Build.VERSION.SDK_INT;
        // Lines with no ternary take the framework's predefined object directly, so their
        // getActionId comes from that object.
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN, android.R.id.accessibilityActionShowOnScreen, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION, android.R.id.accessibilityActionScrollToPosition, null, null, ScrollToPositionAction.class);
        ACTION_SCROLL_UP = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP, android.R.id.accessibilityActionScrollUp, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT, android.R.id.accessibilityActionScrollLeft, null, null, null);
        ACTION_SCROLL_DOWN = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN, android.R.id.accessibilityActionScrollDown, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT, android.R.id.accessibilityActionScrollRight, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null, android.R.id.accessibilityActionPageUp, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null, android.R.id.accessibilityActionPageDown, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null, android.R.id.accessibilityActionPageLeft, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null, android.R.id.accessibilityActionPageRight, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK, android.R.id.accessibilityActionContextClick, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS, android.R.id.accessibilityActionSetProgress, null, null, SetProgressAction.class);
        new AccessibilityActionCompat(sdkInt >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : null, android.R.id.accessibilityActionMoveWindow, null, null, MoveWindowAction.class);
        new AccessibilityActionCompat(sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null, android.R.id.accessibilityActionShowTooltip, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null, android.R.id.accessibilityActionHideTooltip, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null, android.R.id.accessibilityActionPressAndHold, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null, android.R.id.accessibilityActionImeEnter, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null, android.R.id.accessibilityActionDragStart, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null, android.R.id.accessibilityActionDragDrop, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null, android.R.id.accessibilityActionDragCancel, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null, android.R.id.accessibilityActionShowTextSuggestions, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 34 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION : null, android.R.id.accessibilityActionScrollInDirection, null, null, null);
    }

    public final int getActionId() {
        return ((AccessibilityNodeInfo.AccessibilityAction) this.action).getId();
    }

    @Override
    public final boolean equals(Object other) {
        // Only the wrapped actions are compared. actionId, mapper and targetClass play no part, so
        // two wrappers with different commands or classes can still be equal.
        if (other == null || !(other instanceof AccessibilityActionCompat)) {
            return false;
        }
        Object ownAction = this.action;
        Object otherAction = ((AccessibilityActionCompat) other).action;
        if (ownAction == null) {
            if (otherAction != null) {
                return false;
            }
        } else if (!ownAction.equals(otherAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the wrapped action's hash so that it agrees with equals: wrappers that are equal by
        // action get the same value.
        Object ownAction = this.action;
        if (ownAction != null) {
            return ownAction.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        String name;
        StringBuilder sb = new StringBuilder("AccessibilityActionCompat: ");
        // Lets the androidx compat class name the id, then drops its first 27 characters. That
        // matches the length of the prefix built just above, so only the name itself is appended.
        name = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(this.actionId, null).toString().substring(27);
        // Ids the androidx class cannot name come back as ACTION_UNKNOWN. In that case the wrapped
        // action's label is shown if it has one; otherwise ACTION_UNKNOWN stays.
        if (name.equals("ACTION_UNKNOWN") && ((AccessibilityNodeInfo.AccessibilityAction) this.action).getLabel() != null) {
            name = ((AccessibilityNodeInfo.AccessibilityAction) this.action).getLabel().toString();
        }
        sb.append(name);
        return sb.toString();
    }

    public AccessibilityActionCompat(int id) {
        this(null, id, null, null, null);
    }

    public AccessibilityActionCompat(int id, Class cls) {
        this(null, id, null, null, cls);
    }

    /**
     * A non-null action is kept as it is, and label is then ignored. A null action is replaced by
     * new AccessibilityAction(id, label), so action is never null after construction.
     */
    public AccessibilityActionCompat(Object action, int id, String label, AccessibilityViewCommand command, Class cls) {
        this.actionId = id;
        this.mapper = command;
        if (action != null) {
            this.action = action;
        } else {
            this.action = new AccessibilityNodeInfo.AccessibilityAction(id, label);
        }
        this.targetClass = cls;
    }
}
