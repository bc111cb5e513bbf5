package listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.qualevio.participant.features.CheckListActivity;
import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;

/**
 * The click listener of CheckListActivity, picked by index: 0 is the continue button, which opens
 * the study's tasks (SurveyorTaskActivity) with the tokens, study, session and recording id this
 * screen was given; 1 to 4 are the checklist rows, a tap on a row ticks or unticks its checkbox.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final CheckListActivity activity;
    public final int index;

    public ViewClickListener(CheckListActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0: {
                Intent intent = new Intent(activity, SurveyorTaskActivity.class);
                if (activity.token != null) {
                    intent.putExtra("token", activity.token.token);
                    intent.putExtra("tokenUser", activity.token.tokenUser);
                }
                intent.putExtra("study", activity.study);
                Bundle bundle = new Bundle();
                bundle.putParcelable("session", activity.session);
                intent.putExtras(bundle);
                intent.putExtra("recordingId", activity.recordingId);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            case 1:
                toggle((CheckBox) activity.binding.firstCheckBox);
                return;
            case 2:
                toggle((CheckBox) activity.binding.secondCheckBox);
                return;
            case 3:
                toggle((CheckBox) activity.binding.thirdCheckBox);
                return;
            default:
                toggle((CheckBox) activity.binding.fourthCheckBox);
                return;
        }
    }

    private static void toggle(CheckBox checkBox) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
