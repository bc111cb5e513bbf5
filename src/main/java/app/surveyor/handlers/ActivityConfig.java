package app.surveyor.handlers;

import androidx.activity.OnBackPressedCallback;

/**
 * Back handling of the screens that must not be left with the back key, picked by kind: 0 the
 * surveyor tasks, 1 the task detail pager, 2 the study finish screen, 3 the moderated finish
 * screen. While enabled, the callback takes the back press, and every kind leaves the screen as
 * it is.
 */
public final class ActivityConfig extends OnBackPressedCallback {
    public final int kind;

    public ActivityConfig(int kind, boolean enabled) {
        super(enabled);
        this.kind = kind;
    }

    /**
     * Each screen ends through its own buttons (submit, complete, close), never through back.
     */
    @Override
    public final void handleOnBackPressed() {
    }
}
