package api;

import com.qualevio.participant.common.MultiRoleHolder;
import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Error side of the surveyor API calls of SurveyorTaskActivity (commonCall.e), picked by kind: 0
 * the task list could not be loaded, any other value the answer could not be stored. Either way
 * the buttons come back and the error is shown; a failed answer can be sent again.
 */
public final class ErrorHandler implements Consumer<Throwable> {
    public final MultiRoleHolder commonCall;
    public final int kind;

    public ErrorHandler(MultiRoleHolder commonCall, int kind) {
        this.commonCall = commonCall;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        SurveyorTaskActivity activity = (SurveyorTaskActivity) this.commonCall.e;
        activity.runOnUiThread(() -> {
            activity.binding.btnNext.restore();
            if (this.kind != 0) {
                activity.binding.llAction.setClickable(true);
            }
            activity.showError(String.valueOf(error.getMessage()));
        });
    }
}
