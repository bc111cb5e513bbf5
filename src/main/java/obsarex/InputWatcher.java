/*
 * Reacts to text edits in either the passcode PIN field (kind 0) or a surveyor task answer field
 * (any other kind). Only afterTextChanged does work; the other two callbacks return at once for
 * both kinds.
 */
package obsarex;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.qualevio.participant.common.widget.FcButton;
import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;
import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.features.surveyor.model.SurveyorListResponse;

import app.surveyor.handlers.TaskEditFragment;
import app.host.TaskHost;

public final class InputWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public InputWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 0:
                ObsaRexActivity obsaRexActivity = (ObsaRexActivity) this.target;
                boolean complete;
                // Submit is enabled only at exactly six characters, so five or seven typed
                // characters leave it disabled.
                if (String.valueOf(((PinEntryEditText) obsaRexActivity.binding.pinEntry).getText()).length() == 6) {
                    complete = true;
                } else {
                    complete = false;
                }
                ((FcButton) obsaRexActivity.binding.submitButton).setEnabled(complete);
                return;
            default:
                TaskEditFragment taskEditFragment = (TaskEditFragment) this.target;
                // Throws if the fragment is no longer attached. The activity must be a
                // SurveyorTaskActivity or the next cast fails.
                TaskHost host = (TaskHost) taskEditFragment.requireActivity();
                ((SurveyorTaskActivity) host).enableButtons();
                SurveyorListResponse.Task task = taskEditFragment.task;
                // Each edit rewrites the first option's value with the whole answer text and marks
                // it checked. With no task or no options, only the host buttons are enabled.
                if (task != null && !task.getTaskOptions().isEmpty()) {
                    ((SurveyorListResponse.Task.TaskOption) task.getTaskOptions().get(0)).setValue(((EditText) taskEditFragment.binding.answerInput).getText().toString());
                    ((SurveyorListResponse.Task.TaskOption) task.getTaskOptions().get(0)).setChecked(true);
                    return;
                }
                return;
        }
    }

    /**
     * Kept to satisfy TextWatcher; neither kind needs any work before a change.
     */
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
