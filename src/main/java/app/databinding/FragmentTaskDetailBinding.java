package app.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.qualevio.participant.common.widget.FcButton;

/**
 * View binding of the task page layouts with a root FrameLayout, an action button and a text:
 * TaskDetailFragment's title and SurveyorTaskFragment's description.
 */
public final class FragmentTaskDetailBinding implements ViewBinding {
    public final FrameLayout root;
    public final FcButton actionButton;
    public final TextView descriptionText;

    public FragmentTaskDetailBinding(FrameLayout root, FcButton button, TextView text) {
        this.root = root;
        this.actionButton = button;
        this.descriptionText = text;
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
