package base;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import com.google.android.gms.tasks.TaskExecutors;

/**
 * The in-app update helper of a screen: asks Play for update info when it is made and listens to
 * the install state until the screen unregisters it (onDestroy). An available update is run as an
 * immediate update flow with request code 500 (see UpdateResultListener).
 */
public final class InAppUpdateHelper implements InstallStateUpdatedListener {
    public static final int REQUEST_CODE = 500;

    public final Activity activity;
    public final AppUpdateManager manager;

    public InAppUpdateHelper(Activity activity) {
        this.activity = activity;
        this.manager = AppUpdateManagerFactory.create(activity);
        this.manager.registerListener(this);
        this.manager.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                new UpdateSuccessListener(new UpdateResultListener(this, 0), 0));
    }

    @Override
    public void onStateUpdate(InstallState state) {
        Log.d("InAppUpdate", "install status " + state.installStatus());
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            manager.completeUpdate();
        }
    }
}
