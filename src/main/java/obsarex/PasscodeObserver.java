/*
 * Turns each passcode state posted by the view model into either an error on the passcode screen
 * or a jump to the study task screen. Inactive and LoadFailed always produce a message.
 * LoadSuccess is checked for id, name, active flag, mobile device type and study type, and only a
 * response that passes all of these is mapped into a Study for StudyTaskActivity. Every message
 * path ends in the single showError call at the bottom.
 */
package obsarex;

import kotlin.collections.CollectionsKt;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.lifecycle.Observer;

import prefs.AppPreferences;
import kotlin.jvm.internal.Intrinsics;

import com.qualevio.participant.R;
import com.qualevio.participant.common.widget.FcButton;
import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;
import com.qualevio.participant.features.study.task.StudyTaskActivity;
import com.qualevio.participant.networking.model.StudyResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.models.StudyTaskItem;
import model.ParticipantValidation;
import model.RequiredField;
import models.Study;

public final class PasscodeObserver implements Observer {
    public final ObsaRexActivity activity;

    public PasscodeObserver(ObsaRexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        String message;
        StudyResponse.ParticipantValidation.RequiredModel email;
        StudyResponse.ParticipantValidation.RequiredModel name;
        if (obj instanceof Inactive) {
            message = this.activity.getString(R.string.passcode_study_inactive);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        } else if (obj instanceof LoadSuccess) {
            StudyResponse studyResponse = ((LoadSuccess) obj).studyResponse;
            ((FcButton) this.activity.binding.submitButton).restore();
            // A response lacking an id or a name returns without showing anything.
            if (studyResponse != null && studyResponse.getId() != null && studyResponse.getName() != null) {
                // Only an explicit TRUE passes; false or null active falls through to the
                // not-active message.
                if (Intrinsics.areEqual(studyResponse.getActive(), Boolean.TRUE)) {
                    // The device type list must be non-empty and contain the exact string MOBILE.
                    if (!studyResponse.getDeviceType().isEmpty() && studyResponse.getDeviceType().contains("MOBILE")) {
                        // Both saved URL preferences are reset to empty strings before the new
                        // study starts.
                        SharedPreferences.Editor editor = AppPreferences.mSharedPref.edit();
                        editor.putString("SAVED_URL", "");
                        editor.apply();
                        SharedPreferences.Editor editor2 = AppPreferences.mSharedPref.edit();
                        editor2.putString("SAVED_SINGLE_URL", "");
                        editor2.apply();
                        String studyId = studyResponse.getId();
                        String studyName = studyResponse.getName();
                        String description = studyResponse.getDescription();
                        List<StudyResponse.Task> tasks = studyResponse.getTasks();
                        // Stays null when the response has no task list, and the Study is then
                        // built with null tasks.
                        List taskItems = null;
                        if (tasks != null) {
                            List<StudyResponse.Task> taskList = tasks;
                            // The list is sized to the task list's length, or to 10 for a
                            // non-collection iterable. Each task keeps only its id, description
                            // and URL.
                            Collection items = new ArrayList(CollectionsKt.collectionSizeOrDefault(taskList, 10));
                            for (StudyResponse.Task task : taskList) {
                                items.add(new StudyTaskItem(task.getId(), task.getDescription(), task.getUrl()));
                            }
                            taskItems = (List) items;
                        }
                        StudyResponse.ParticipantValidation participantValidation = studyResponse.getParticipantValidation();
                        RequiredField nameRequired = null;
                        // Null when there is no validation block or no email entry. The name field
                        // below follows the same rule.
                        RequiredField emailRequired = (participantValidation == null || (email = participantValidation.getEmail()) == null) ? null : new RequiredField(email.getRequired());
                        StudyResponse.ParticipantValidation nameValidation = studyResponse.getParticipantValidation();
                        if (!(nameValidation == null || (name = nameValidation.getName()) == null)) {
                            nameRequired = new RequiredField(name.getRequired());
                        }
                        ParticipantValidation validation = new ParticipantValidation(emailRequired, nameRequired);
                        List<String> devicePermissions = studyResponse.getDevicePermissions();
                        // A missing permissions list becomes an empty list rather than null.
                        List permissions = devicePermissions == null ? CollectionsKt.emptyList() : devicePermissions;
                        Study study = new Study(studyId, studyName, description, taskItems, validation, permissions);
                        // The Study is already built when this check runs. A moderated study shows
                        // this fixed message and stays on the passcode screen.
                        if (Intrinsics.areEqual(studyResponse.getType(), "MODERATED")) {
                            this.activity.showError("Moderated study methodology is not supported yet on mobile");
                            return;
                        }
                        // Finishing after the start removes the passcode screen, so pressing back
                        // from the task screen does not return here.
                        Intent intent = new Intent(this.activity, StudyTaskActivity.class);
                        intent.putExtra("StudyTaskActivity.study", study);
                        this.activity.startActivity(intent);
                        this.activity.finish();
                        return;
                    }
                    message = this.activity.getString(R.string.passcode_study_not_mobile);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                } else {
                    message = this.activity.getString(R.string.passcode_study_not_active);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                }
            } else {
                return;
            }
        } else if (obj instanceof LoadFailed) {
            // The failure text from the view model is shown unchanged after the button is
            // restored.
            message = ((LoadFailed) obj).error;
            ((FcButton) this.activity.binding.submitButton).restore();
        } else {
            // Any other value is ignored.
            return;
        }
        this.activity.showError(message);
    }
}
