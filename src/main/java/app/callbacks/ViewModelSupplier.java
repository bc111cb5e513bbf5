/*
 * Implements a zero-argument Kotlin function whose invoke() switches on index and casts owner to
 * the type that branch needs. Most branches fetch a view model through a ViewModelProvider built
 * from the owner activity and its viewModelFactory, so repeated calls for the same activity return
 * the instance already kept in that activity's ViewModelStore. The rest register a DataStore file
 * path, return a saved-state holder, a list or HTTP trailers, or trigger a ping, a dots refresh or
 * a web socket cancel and return Unit. A null factory or an owner of the wrong type throws from
 * invoke(), not at construction.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;

import androidx.datastore.core.SingleProcessDataStore;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.Unit;

import com.qualevio.participant.features.checkinternet.CheckInternetActivity;
import com.qualevio.participant.features.moderated.presentation.ModeratedActivity;
import com.qualevio.participant.features.permission.presentation.PermissionRequestActivity;
import com.qualevio.participant.features.permission.presentation.PermissionRequestModerateActivity;
import com.qualevio.participant.features.study.detail.presentation.StudyDetailActivity;
import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;
import com.qualevio.participant.features.study.task.StudyTaskModeratedActivity;
import com.qualevio.participant.features.task.detail.presentation.TaskDetailActivity;
import com.qualevio.participant.features.task.finish.presentation.TaskFinishActivity;

import app.recording.RecordingViewModel;
import app.taskdetail.TaskDetailViewModel;
import app.moderated.ModeratedViewModel;
import participant.flow.ParticipantViewModel;
import obsarex.PasscodeViewModel;
import video.VideoViewModel;
import kotlin.jvm.functions.Function0;
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * Supplies a value on demand. index selects the owner type and what invoke() builds or does. Any index
 * outside 0 to 14 expects a RealWebSocket owner.
 */
public final class ViewModelSupplier extends kotlin.jvm.internal.Lambda implements Function0 {
    /**
     * Fixed at construction, so every invoke() call on one instance runs the same branch.
     */
    public final int index;
    /**
     * Cast on every invoke() call, so a mismatched type only shows up as a ClassCastException when
     * the value is requested.
     */
    public final Object owner;

    public ViewModelSupplier(int index, Object owner) {
        // The 0 passed to Lambda is the arity, matching Function0.
        super(0);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                PermissionRequestActivity permissionActivity = (PermissionRequestActivity) owner;
                com.qualevio.participant.ViewModelFactory permissionFactory = permissionActivity.viewModelFactory;
                if (permissionFactory != null) {
                    // A new provider is made on every call, but the view model comes from the
                    // activity's ViewModelStore, so the factory creates it only on the first
                    // request for this activity and class.
                    androidx.lifecycle.ViewModelProvider permissionProvider = new androidx.lifecycle.ViewModelProvider(permissionActivity, permissionFactory);
                    return permissionProvider.get(PermissionViewModel.class);
                } else {
                    // The factory must be set before the view model is first requested; otherwise
                    // this throws UninitializedPropertyAccessException naming factory.
                    Intrinsics.throwUninitializedPropertyAccessException("factory");
                    throw null;
                }
            case 1:
                PermissionRequestModerateActivity moderatePermissionActivity = (PermissionRequestModerateActivity) owner;
                com.qualevio.participant.ViewModelFactory moderatePermissionFactory = moderatePermissionActivity.viewModelFactory;
                if (moderatePermissionFactory != null) {
                    androidx.lifecycle.ViewModelProvider moderatePermissionProvider = new androidx.lifecycle.ViewModelProvider(moderatePermissionActivity, moderatePermissionFactory);
                    // This is the same view model class as index 0, but resolved against the
                    // moderated permission activity's own store, so the two screens get separate
                    // instances.
                    return moderatePermissionProvider.get(PermissionViewModel.class);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("factory");
                    throw null;
                }
            case 2:
                StudyDetailActivity studyDetailActivity = (StudyDetailActivity) owner;
                com.qualevio.participant.ViewModelFactory studyDetailFactory = studyDetailActivity.viewModelFactory;
                if (studyDetailFactory != null) {
                    androidx.lifecycle.ViewModelProvider studyDetailProvider = new androidx.lifecycle.ViewModelProvider(studyDetailActivity, studyDetailFactory);
                    return studyDetailProvider.get(ParticipantViewModel.class);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("factory");
                    throw null;
                }
            case 3:
                ObsaRexActivity passcodeActivity = (ObsaRexActivity) owner;
                com.qualevio.participant.ViewModelFactory passcodeFactory = passcodeActivity.viewModelFactory;
                if (passcodeFactory != null) {
                    androidx.lifecycle.ViewModelProvider passcodeProvider = new androidx.lifecycle.ViewModelProvider(passcodeActivity, passcodeFactory);
                    return passcodeProvider.get(PasscodeViewModel.class);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("factory");
                    throw null;
                }
            case 4:
                StudyTaskModeratedActivity studyTaskActivity = (StudyTaskModeratedActivity) owner;
                com.qualevio.participant.ViewModelFactory studyTaskFactory = studyTaskActivity.viewModelFactory;
                if (studyTaskFactory != null) {
                    androidx.lifecycle.ViewModelProvider studyTaskProvider = new androidx.lifecycle.ViewModelProvider(studyTaskActivity, studyTaskFactory);
                    // This ModeratedViewModel is the participant.flow class, not the app.moderated
                    // one returned for index 13.
                    return studyTaskProvider.get(participant.flow.ModeratedViewModel.class);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("factory");
                    throw null;
                }
            case 5:
                SingleProcessDataStore dataStore = (SingleProcessDataStore) owner;
                File file = (File) dataStore.produceFile.invoke();
                // The registry key is the absolute path string, which is not canonicalised.
                String absolutePath = file.getAbsolutePath();
                // The lock on activeFilesLock guards the shared set activeFiles, so the check and the add happen
                // as one step across threads.
                synchronized (SingleProcessDataStore.activeFilesLock) {
                    // activeFiles is reached through the class, so one registry spans every
                    // SingleProcessDataStore in the process.
                    Set activeFiles = SingleProcessDataStore.activeFiles;
                    // Calling invoke() twice on the same supplier, or on two suppliers whose
                    // produceFile gives the same absolute path, throws on the second call unless
                    // the path was removed from activeFiles in between.
                    if (!activeFiles.contains(absolutePath)) {
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "it");
                        activeFiles.add(absolutePath);
                        // The file is returned only after its path is recorded, so the caller
                        // receives it already marked active.
                        return file;
                    } else {
                        String message = ("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString();
                        // The set is left unchanged when the path is already present.
                        throw new IllegalStateException(message);
                    }
                }
            case 6:
                TaskDetailActivity taskDetailActivity = (TaskDetailActivity) owner;
                com.qualevio.participant.ViewModelFactory taskDetailFactory = taskDetailActivity.viewModelFactory;
                if (taskDetailFactory != null) {
                    androidx.lifecycle.ViewModelProvider taskDetailProvider = new androidx.lifecycle.ViewModelProvider(taskDetailActivity, taskDetailFactory);
                    return taskDetailProvider.get(TaskDetailViewModel.class);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("factory");
                    throw null;
                }
            case 7:
                TaskFinishActivity taskFinishActivity = (TaskFinishActivity) owner;
                com.qualevio.participant.ViewModelFactory taskFinishFactory = taskFinishActivity.viewModelFactory;
                if (taskFinishFactory != null) {
                    androidx.lifecycle.ViewModelProvider taskFinishProvider = new androidx.lifecycle.ViewModelProvider(taskFinishActivity, taskFinishFactory);
                    return taskFinishProvider.get(RecordingViewModel.class);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("factory");
                    throw null;
                }
            case 8:
                // The SavedStateHandlesVM kept in the owner's store, made on first use.
                return SavedStateHandleSupport.getSavedStateHandlesVM((ViewModelStoreOwner) owner);
            case 9:
                // Returns the owner itself after a cast, so an owner that is not a List throws
                // ClassCastException.
                return (List) owner;
            case 10:
                try {
                    return ((okhttp3.internal.connection.Exchange) owner).trailers();
                } catch (IOException e) {
                    // invoke() cannot throw checked exceptions, so an IOException from reading the
                    // trailers is rethrown wrapped in UncheckedIOException.
                    throw new java.io.UncheckedIOException(e);
                }
            case 11:
                CheckInternetActivity checkInternetActivity = (CheckInternetActivity) owner;
                com.qualevio.participant.ViewModelFactory checkInternetFactory = checkInternetActivity.viewModelFactory;
                if (checkInternetFactory != null) {
                    androidx.lifecycle.ViewModelProvider checkInternetProvider = new androidx.lifecycle.ViewModelProvider(checkInternetActivity, checkInternetFactory);
                    // Resolves VideoViewModel against the internet check screen's own store.
                    return checkInternetProvider.get(VideoViewModel.class);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("factory");
                    throw null;
                }
            case 12:
                // A failed write fails the connection instead of being thrown.
                ((okhttp3.internal.http2.Http2Connection) owner).writePing(false, 2, 0);
                // Unit is returned whether or not the ping was written.
                return Unit.INSTANCE;
            case 13:
                ModeratedActivity moderatedActivity = (ModeratedActivity) owner;
                com.qualevio.participant.ViewModelFactory moderatedFactory = moderatedActivity.viewModelFactory;
                if (moderatedFactory != null) {
                    androidx.lifecycle.ViewModelProvider moderatedProvider = new androidx.lifecycle.ViewModelProvider(moderatedActivity, moderatedFactory);
                    return moderatedProvider.get(ModeratedViewModel.class);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("factory");
                    throw null;
                }
            case 14:
                BaseDotsIndicator view = (BaseDotsIndicator) owner;
                // The work is queued on the view instead of running inside invoke().
                view.post(view::refreshDots);
                // Unit is returned right away; refreshDots may not have run yet when this returns.
                return Unit.INSTANCE;
            default:
                // Cancels the call held by the owner. The result is always Unit.
                ((okhttp3.internal.ws.RealWebSocket) owner).cancel();
                return Unit.INSTANCE;
        }
    }
}
