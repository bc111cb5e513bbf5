/*
 * Shows one surveyor task and links it to an external page. onCreate takes the task and study id
 * from the fragment arguments, and onCreateView inflates the layout and builds the binding.
 * updateViews needs that binding; it shows the HTML description and wires the action button to
 * open the first option's value in BrowserActivity. When the browser returns, the registered
 * launcher calls onBrowserResult, which checks the first option and enables the host's buttons. A
 * task with no options enables them at once instead. The host must be a SurveyorTaskActivity, or
 * the casts to it throw.
 */
package app.surveyor.handlers;

import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import app.databinding.FragmentTaskDetailBinding;
import base.BaseFragment;
import app.host.TaskHost;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualevio.participant.R;
import com.qualevio.participant.common.widget.FcButton;
import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.features.surveyor.model.SurveyorListResponse;

import java.util.Collection;

public final class SurveyorTaskFragment extends BaseFragment {
    public FragmentTaskDetailBinding binding;

    public SurveyorListResponse.Task task;

    /**
     * Registered in a field initializer, during construction, because androidx requires
     * activity-result registration before the fragment is created. The lambda ignores the result,
     * so any return from the browser counts.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onBrowserResult());

    /**
     * Starts empty and is overwritten in onCreate whenever arguments exist.
     */
    public String studyId = "";

    /**
     * Back from the browser: the task's link counts as visited (its first option is checked) and
     * the host's buttons are enabled.
     */
    public final void onBrowserResult() {
        // An empty option list skips the check, but the buttons are enabled either way.
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        if (this.task != null && !this.task.getTaskOptions().isEmpty()) {
            this.task.getTaskOptions().get(0).setChecked(true);
        }
        ((SurveyorTaskActivity) requireActivity()).enableButtons();
    }

    @Override
    public final void updateViews() {
        SurveyorListResponse.Task task = this.task;
        // With no task, the views are left untouched.
        if (task != null) {
            FragmentTaskDetailBinding surveyorTaskBinding = this.binding;
            if (surveyorTaskBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            surveyorTaskBinding.descriptionText.setText(Html.fromHtml(task.getDescription()));
            if (!((Collection) task.getTaskOptions()).isEmpty()) {
                // The first option's value becomes the URL that ActionClickListener type 0 opens.
                String value = ((SurveyorListResponse.Task.TaskOption) task.getTaskOptions().get(0)).getValue();
                FragmentTaskDetailBinding surveyorTaskBinding2 = this.binding;
                if (surveyorTaskBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                surveyorTaskBinding2.actionButton.setVisibility(View.VISIBLE);
                FragmentTaskDetailBinding surveyorTaskBinding3 = this.binding;
                if (surveyorTaskBinding3 != null) {
                    surveyorTaskBinding3.actionButton.setOnClickListener(new ActionClickListener(this, 0, value));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            FragmentTaskDetailBinding surveyorTaskBinding4 = this.binding;
            if (surveyorTaskBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // With no options there is no link to visit, so the button is hidden and the host's
            // buttons are enabled right away rather than after a browser return.
            surveyorTaskBinding4.actionButton.setVisibility(View.GONE);
            // The host must be a SurveyorTaskActivity, or this cast throws ClassCastException.
            TaskHost taskHost = (TaskHost) requireActivity();
            ((SurveyorTaskActivity) taskHost).enableButtons();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = this.arguments;
        if (arguments != null) {
            this.task = (SurveyorListResponse.Task) arguments.getParcelable("task");
            // String.valueOf turns a missing studyId into the text null, not the empty default.
            this.studyId = String.valueOf(arguments.getString("studyId"));
            // The task is removed after it is read, so a later onCreate with the same arguments
            // bundle leaves task null.
            arguments.remove("task");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // missingId tracks the view being checked, so the exception names the first missing ID.
        View view = layoutInflater.inflate(R.layout.fragment_surveyor_task, viewGroup, false);
        int missingId = R.id.close_button;
        // Each required child is looked up in order. title_text is only checked for presence and
        // is not kept in the binding.
        FcButton fcButton = (FcButton) ViewBindings.findChildViewById(view, R.id.close_button);
        if (fcButton != null) {
            missingId = R.id.name;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.name);
            if (textView != null) {
                missingId = R.id.title_text;
                if (((TextView) ViewBindings.findChildViewById(view, R.id.title_text)) != null) {
                    this.binding = new FragmentTaskDetailBinding((FrameLayout) view, fcButton, textView);
                    FrameLayout root = (FrameLayout) view;
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    return root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
