package bindings;

import android.view.View;
import android.widget.TextView;

import com.qualevio.participant.common.widget.FcButton;

/** The user agreement screen's name for the intro-screen binding (root, button, text). */
public final class SurveyorTaskBinding extends ModeratedTaskBinding {
    public SurveyorTaskBinding(View root, FcButton button, TextView text) {
        super(root, button, text);
    }
}
