package databinding;

import android.view.View;

import com.qualevio.participant.common.widget.FcButton;

/**
 * View binding of the one-button screens (error, record stop, task finish, moderated task finish):
 * the layout's root and its button.
 */
public final class LayoutBinding {
    public final View root;
    public final FcButton button;

    public LayoutBinding(View root, FcButton button) {
        this.root = root;
        this.button = button;
    }
}
