package base;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the update info an InAppUpdateHelper asked for. Kind 0 (first check): an available
 * update that may run immediately is started. Kind 1 (on resume): an immediate update that was
 * already started is resumed.
 */
public final class UpdateResultListener implements Function1<AppUpdateInfo, Unit> {
    public final InAppUpdateHelper helper;
    public final int kind;

    public UpdateResultListener(InAppUpdateHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public Unit invoke(AppUpdateInfo info) {
        int availability = info.updateAvailability();
        boolean start;
        switch (kind) {
            case 0:
                start = availability == UpdateAvailability.UPDATE_AVAILABLE
                        && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE);
                break;
            default:
                start = availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS;
                break;
        }
        if (start) {
            try {
                helper.manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, helper.activity,
                        InAppUpdateHelper.REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                Log.e("InAppUpdate", "update flow could not start", e);
            }
        }
        return Unit.INSTANCE;
    }
}
