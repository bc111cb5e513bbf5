package app.surveyor.handlers;

import T4.h_2;
import androidx.viewbinding.ViewBindings;
import f.a_2;
import g0.n_2;
import app.databinding.SurveyorTaskBinding;
import app.base.BaseFragment;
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

/**
 * Shows one surveyor task: its HTML description and an action button that opens the first task
 * option's value in the browser.
 */
public final class SurveyorTaskFragment extends BaseFragment {
    public SurveyorTaskBinding binding;

    public SurveyorListResponse.Task task;

    /**
     * ActionClickListener type 0 launches the browser through this, so returns come back to this
     * fragment.
     */
    public final n_2 resultLauncher = F(new a_2(1), new C3.a_2(7, this));

    public String studyId = "";

    /**
     * Does nothing while task is null. Only the first option is used. With options the button is
     * shown (0 is VISIBLE) and wired to it. With none it is hidden (8 is GONE) and the host's
     * navigation is enabled.
     */
    @Override
    public final void L() {
        SurveyorListResponse.Task task = this.task;
        if (task != null) {
            SurveyorTaskBinding surveyorTaskBinding = this.binding;
            if (surveyorTaskBinding == null) {
                h_2.k("binding");
                throw null;
            }
            surveyorTaskBinding.descriptionText.setText(Html.fromHtml(task.getDescription()));
            if (!((Collection) task.getTaskOptions()).isEmpty()) {
                String value = ((SurveyorListResponse.Task.TaskOption) task.getTaskOptions().get(0)).getValue();
                SurveyorTaskBinding surveyorTaskBinding2 = this.binding;
                if (surveyorTaskBinding2 == null) {
                    h_2.k("binding");
                    throw null;
                }
                surveyorTaskBinding2.actionButton.setVisibility(0);
                SurveyorTaskBinding surveyorTaskBinding3 = this.binding;
                if (surveyorTaskBinding3 != null) {
                    surveyorTaskBinding3.actionButton.setOnClickListener(new ActionClickListener(this, 0, value));
                    return;
                } else {
                    h_2.k("binding");
                    throw null;
                }
            }
            SurveyorTaskBinding surveyorTaskBinding4 = this.binding;
            if (surveyorTaskBinding4 == null) {
                h_2.k("binding");
                throw null;
            }
            surveyorTaskBinding4.actionButton.setVisibility(8);
            // The host must be a SurveyorTaskActivity; any other host throws ClassCastException
            // here.
            TaskHost taskHost = (TaskHost) G();
            ((SurveyorTaskActivity) taskHost).enableNavigation();
        }
    }

    @Override
    public final void t(Bundle bundle) {
        super.t(bundle);
        Bundle arguments = this.n;
        if (arguments != null) {
            this.task = (SurveyorListResponse.Task) arguments.getParcelable("task");
            // A missing "studyId" becomes the four-letter text "null", because String.valueOf
            // turns a null reference into that string.
            this.studyId = String.valueOf(arguments.getString("studyId"));
            // From here the Bundle no longer holds "task", so the field is the only copy.
            arguments.remove("task");
        }
    }

    @Override
    public final View u(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        h_2.e(layoutInflater, "inflater");
        // `i` tracks the view being checked, so the exception names the first missing ID.
        View inflate = layoutInflater.inflate(2131492942, viewGroup, false);
        int i = R.id.close_button;
        FcButton fcButton = (FcButton) ViewBindings.findChildViewById(inflate, R.id.close_button);
        if (fcButton != null) {
            i = R.id.name;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.name);
            if (textView != null) {
                i = R.id.title_text;
                // title_text must exist even though the binding does not keep it.
                if (((TextView) ViewBindings.findChildViewById(inflate, R.id.title_text)) != null) {
                    this.binding = new SurveyorTaskBinding((FrameLayout) inflate, fcButton, textView);
                    FrameLayout root = (FrameLayout) inflate;
                    h_2.d(root, "getRoot(...)");
                    return root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
