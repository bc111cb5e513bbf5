package databinding;

import android.view.View;
import android.widget.TextView;

import com.qualevio.participant.common.widget.FcButton;

/**
 * View binding of the study intro screens (moderated intro, user agreement): the layout's root,
 * its button and its text view.
 */
public final class IntroBinding {
    public final View root;
    public final FcButton button;
    public final TextView text;

    public IntroBinding(View root, FcButton button, TextView text) {
        this.root = root;
        this.button = button;
        this.text = text;
    }
}
