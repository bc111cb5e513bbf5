package listeners;

import android.widget.CompoundButton;

import com.qualevio.participant.features.CheckListActivity;

/**
 * The checkbox listener of CheckListActivity; index is the checkbox (0 to 3). Any tick or untick
 * re-evaluates the continue button.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckListActivity activity;
    public final int index;

    public CheckedChangeListener(CheckListActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.updateSubmitState();
    }
}
