/*
 * Shows one study task: its title and, when the task has a url, an action button. onCreate reads
 * the task from the fragment arguments, onCreateView inflates the layout and builds the binding,
 * and updateViews fills the views from the task. updateViews therefore needs onCreateView to have
 * run first, or a binding guard throws. A click on the action button goes to ActionClickListener
 * with code 1 and the task's url.
 */
package app.taskdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import base.BaseFragment;
import app.databinding.FragmentTaskDetailBinding;
import app.models.StudyTaskItem;
import app.surveyor.handlers.ActionClickListener;
import androidx.viewbinding.ViewBindings;

import com.qualevio.participant.R;
import com.qualevio.participant.common.widget.FcButton;

import kotlin.jvm.internal.Intrinsics;

public final class TaskDetailFragment extends BaseFragment {
    /**
     * Assigned only in onCreateView, and each read in updateViews throws if it is still null.
     */
    public FragmentTaskDetailBinding binding;
    /**
     * Null when the fragment has no arguments or the arguments lack the task entry, and
     * updateViews then changes nothing.
     */
    public StudyTaskItem task;

    @Override
    public final void updateViews() {
        StudyTaskItem currentTask = this.task;
        if (currentTask != null) {
            FragmentTaskDetailBinding titleBinding = this.binding;
            if (titleBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The title is shown whether or not the task has a url.
            titleBinding.descriptionText.setText(currentTask.title);
            String url = currentTask.url;
            // With a url, the button is made visible and given a new listener carrying that url.
            // The return then skips the hiding branch below. Because both branches set the
            // visibility, the result never depends on the layout's default.
            if (url != null) {
                FragmentTaskDetailBinding visibleBinding = this.binding;
                if (visibleBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                visibleBinding.actionButton.setVisibility(View.VISIBLE);
                FragmentTaskDetailBinding clickBinding = this.binding;
                if (clickBinding != null) {
                    clickBinding.actionButton.setOnClickListener(new ActionClickListener(this, 1, url));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            FragmentTaskDetailBinding hiddenBinding = this.binding;
            if (hiddenBinding != null) {
                // A task without a url shows no action button.
                hiddenBinding.actionButton.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = this.arguments;
        if (arguments != null) {
            // Removing the entry after reading leaves the arguments without the task, so any later
            // read of the same bundle finds nothing and the task lives only in this field.
            this.task = (StudyTaskItem) arguments.getParcelable("TaskDetailFragment.task");
            arguments.remove("TaskDetailFragment.task");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragment_task_detail, viewGroup, false);
        // missingId follows the lookup in progress (actionBtn, then title, then url), so the
        // exception names the first view that is absent.
        int missingId = R.id.actionBtn;
        FcButton fcButton = (FcButton) ViewBindings.findChildViewById(view, R.id.actionBtn);
        if (fcButton != null) {
            missingId = R.id.title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.title);
            if (textView != null) {
                missingId = R.id.url;
                // The url view only has to exist, and it is not passed into the binding.
                if (((TextView) ViewBindings.findChildViewById(view, R.id.url)) != null) {
                    this.binding = new FragmentTaskDetailBinding((FrameLayout) view, fcButton, textView);
                    FrameLayout frameLayout = (FrameLayout) view;
                    // The inflated FrameLayout is itself the root and is returned as the
                    // fragment's view.
                    Intrinsics.checkNotNullExpressionValue(frameLayout, "getRoot(...)");
                    return frameLayout;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
