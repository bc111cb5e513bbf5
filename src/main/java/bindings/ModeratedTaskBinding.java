package bindings;

import android.view.View;
import android.widget.TextView;

import com.qualevio.participant.common.widget.FcButton;

/**
 * View binding of the study intro screens (moderated intro, user agreement): the layout's root,
 * its button and its text view (read as text or description).
 */
public class ModeratedTaskBinding {
    public final View root;
    public final FcButton button;
    public final TextView text;
    public final TextView description;

    public ModeratedTaskBinding(View root, FcButton button, TextView text) {
        this.root = root;
        this.button = button;
        this.text = text;
        this.description = text;
    }
}
