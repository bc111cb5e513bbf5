package app.callbacks;

import J2.v0_2;

import W.G_2;

import androidx.lifecycle.F_2;
import androidx.lifecycle.I_2;
import androidx.lifecycle.L_2;
import androidx.lifecycle.M_2;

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
import participant.flow.StudyTaskViewModel;
import obsarex.PasscodeViewModel;
import connectivity.VideoViewModel;
import S4.a_2;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * Supplies a value on demand. index selects the owner type and what a() builds or does. Any index
 * outside 0 to 14 expects a z5.e_2 owner.
 */
public final class ViewModelSupplier extends T4.i implements a_2 {
    public final int index;
    public final Object owner;

    public ViewModelSupplier(int index, Object owner) {
        super(0);
        this.index = index;
        this.owner = owner;
    }

    /**
     * Each view-model case needs the activity's factory set before the first call. Otherwise the
     * branch throws, and throw null raises NullPointerException even if the call before it
     * returns.
     */
    @Override
    public final Object a() {
        switch (index) {
            case 0:
                PermissionRequestActivity permissionActivity = (PermissionRequestActivity) owner;
                com.bumptech.glide.f_2 permissionFactory = permissionActivity.factory;
                if (permissionFactory != null) {
                    P.s_2 permissionProvider = new P.s_2(permissionActivity, permissionFactory);
                    return (PermissionViewModel) permissionProvider.j(PermissionViewModel.class);
                } else {
                    T4.h_2.k("factory");
                    throw null;
                }
            case 1:
                PermissionRequestModerateActivity moderatePermissionActivity = (PermissionRequestModerateActivity) owner;
                com.bumptech.glide.f_2 moderatePermissionFactory = moderatePermissionActivity.factory;
                if (moderatePermissionFactory != null) {
                    P.s_2 moderatePermissionProvider = new P.s_2(moderatePermissionActivity, moderatePermissionFactory);
                    // Both permission screens request PermissionViewModel, each from its own
                    // activity.
                    return (PermissionViewModel) moderatePermissionProvider.j(PermissionViewModel.class);
                } else {
                    T4.h_2.k("factory");
                    throw null;
                }
            case 2:
                StudyDetailActivity studyDetailActivity = (StudyDetailActivity) owner;
                com.bumptech.glide.f_2 studyDetailFactory = studyDetailActivity.factory;
                if (studyDetailFactory != null) {
                    P.s_2 studyDetailProvider = new P.s_2(studyDetailActivity, studyDetailFactory);
                    return (ParticipantViewModel) studyDetailProvider.j(ParticipantViewModel.class);
                } else {
                    T4.h_2.k("factory");
                    throw null;
                }
            case 3:
                ObsaRexActivity passcodeActivity = (ObsaRexActivity) owner;
                com.bumptech.glide.f_2 passcodeFactory = passcodeActivity.factory;
                if (passcodeFactory != null) {
                    P.s_2 passcodeProvider = new P.s_2(passcodeActivity, passcodeFactory);
                    return (PasscodeViewModel) passcodeProvider.j(PasscodeViewModel.class);
                } else {
                    T4.h_2.k("factory");
                    throw null;
                }
            case 4:
                StudyTaskModeratedActivity studyTaskActivity = (StudyTaskModeratedActivity) owner;
                com.bumptech.glide.f_2 studyTaskFactory = studyTaskActivity.factory;
                if (studyTaskFactory != null) {
                    P.s_2 studyTaskProvider = new P.s_2(studyTaskActivity, studyTaskFactory);
                    return (StudyTaskViewModel) studyTaskProvider.j(StudyTaskViewModel.class);
                } else {
                    T4.h_2.k("factory");
                    throw null;
                }
            case 5:
                G_2 dataStore = (G_2) owner;
                File file = (File) dataStore.b.a();
                // Paths are compared in absolute form, so a relative and an absolute spelling of
                // the same file collide.
                String absolutePath = file.getAbsolutePath();
                // The lock on G_2.x guards the shared set G_2.w, so the check and the add happen
                // as one step across threads.
                synchronized (G_2.x) {
                    Set activeFiles = G_2.w;
                    // Each absolute path can be claimed once. A second claim throws
                    // IllegalStateException while the path is still in the set.
                    if (!activeFiles.contains(absolutePath)) {
                        T4.h_2.d(absolutePath, "it");
                        activeFiles.add(absolutePath);
                        return file;
                    } else {
                        String message = ("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString();
                        throw new IllegalStateException(message);
                    }
                }
            case 6:
                TaskDetailActivity taskDetailActivity = (TaskDetailActivity) owner;
                com.bumptech.glide.f_2 taskDetailFactory = taskDetailActivity.factory;
                if (taskDetailFactory != null) {
                    P.s_2 taskDetailProvider = new P.s_2(taskDetailActivity, taskDetailFactory);
                    return (TaskDetailViewModel) taskDetailProvider.j(TaskDetailViewModel.class);
                } else {
                    T4.h_2.k("factory");
                    throw null;
                }
            case 7:
                TaskFinishActivity taskFinishActivity = (TaskFinishActivity) owner;
                com.bumptech.glide.f_2 taskFinishFactory = taskFinishActivity.factory;
                if (taskFinishFactory != null) {
                    P.s_2 taskFinishProvider = new P.s_2(taskFinishActivity, taskFinishFactory);
                    return (RecordingViewModel) taskFinishProvider.j(RecordingViewModel.class);
                } else {
                    T4.h_2.k("factory");
                    throw null;
                }
            case 8:
                M_2 storeOwner = (M_2) owner;
                T4.h_2.e(storeOwner, "<this>");

                F_2 handlesFactory = new F_2();
                L_2 store = storeOwner.d();
                v0_2 defaultExtras;
                // Owners that are androidx.lifecycle.g_2 supply their own default extras. All
                // others fall back to k0.a_2.e.
                if (storeOwner instanceof androidx.lifecycle.g_2) {
                    defaultExtras = ((androidx.lifecycle.g_2) storeOwner).c();
                } else {
                    defaultExtras = k0.a_2.e;
                }

                E0.b_2 handlesProvider = new E0.b_2(store, handlesFactory, defaultExtras);
                // The fixed key string names this entry in the owner's store, so every call asks
                // for the same slot.
                return (I_2) handlesProvider.z(T4.o_2.a(I_2.class),
                        "androidx.lifecycle.internal.SavedStateHandlesVM");
            case 9:
                // Returns the owner unchanged. It must already be a List, or the cast throws.
                return (List) owner;
            case 10:
                return ((q5.g_2) owner).d.f();
            case 11:
                CheckInternetActivity checkInternetActivity = (CheckInternetActivity) owner;
                com.bumptech.glide.f_2 checkInternetFactory = checkInternetActivity.factory;
                if (checkInternetFactory != null) {
                    P.s_2 checkInternetProvider = new P.s_2(checkInternetActivity, checkInternetFactory);
                    return (VideoViewModel) checkInternetProvider.j(VideoViewModel.class);
                } else {
                    T4.h_2.k("factory");
                    throw null;
                }
            case 12:
                t5.p connection = (t5.p) owner;
                try {
                    // the write below may fail with an IOException it does not declare
                    if (false) {
                        throw (IOException) null;
                    }
                    // An IOException from this write is passed to connection.b instead of being
                    // thrown. The result is F4.i.a either way.
                    connection.L.B(2, 0, false);
                } catch (IOException iOException) {
                    connection.b(2, 2, iOException);
                }
                return F4.i.a;
            case 13:
                ModeratedActivity moderatedActivity = (ModeratedActivity) owner;
                com.bumptech.glide.f_2 moderatedFactory = moderatedActivity.factory;
                if (moderatedFactory != null) {
                    P.s_2 moderatedProvider = new P.s_2(moderatedActivity, moderatedFactory);
                    return (ModeratedViewModel) moderatedProvider.j(ModeratedViewModel.class);
                } else {
                    T4.h_2.k("factory");
                    throw null;
                }
            case 14:
                y4.d_2 view = (y4.d_2) owner;
                // The work is queued on the view instead of running inside a().
                view.post(new y4.a_2(view, 3));
                return F4.i.a;
            default:
                q5.m_2 call = ((z5.e_2) owner).g;
                T4.h_2.b(call);
                // Cancels the call held by the owner. The result is always F4.i.a.
                call.cancel();
                return F4.i.a;
        }
    }
}
