package com.qualevio.participant;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import app.models.StudyTaskItem;
import com.qualevio.participant.features.CheckListActivity;
import com.qualevio.participant.features.permission.presentation.PermissionRequestActivity;
import com.qualevio.participant.features.study.detail.presentation.StudyDetailActivity;
import com.qualevio.participant.networking.model.StudyResponse;
import com.qualevio.participant.services.impl.AgoraService;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import locator.ComponentLocator;
import model.ParticipantValidation;
import model.RequiredField;
import models.Study;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;
import prefs.AppPreferences;

/** Joins an unmoderated study against the backend replacement the way the app does, up to a screen's Intent. */
final class TaskFlow {
    private TaskFlow() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (up to 10 s), else fails naming what it waited for. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        if (!JoinFlow.await(condition)) throw new AssertionError("timed out waiting for " + what);
    }

    /** The study of the passcode, converted as the passcode screen converts it (PasscodeObserver). */
    static Study study(String code) {
        AppPreferences.mSharedPref.edit().putString("STUDY_CODE", code).apply();
        StudyResponse r = ComponentLocator.from(RuntimeEnvironment.getApplication()).studyApi().getStudy(code).blockingGet();
        List<StudyTaskItem> tasks = new ArrayList<>();
        for (StudyResponse.Task t : r.getTasks()) tasks.add(new StudyTaskItem(t.getId(), t.getDescription(), t.getUrl()));
        ParticipantValidation validation = new ParticipantValidation(new RequiredField(r.getParticipantValidation().getEmail().getRequired()),
                new RequiredField(r.getParticipantValidation().getName().getRequired()));
        return new Study(r.getId(), r.getName(), r.getDescription(), tasks, validation, r.getDevicePermissions());
    }

    /** Joins the study on the details screen (name and email) and returns the Intent it starts. */
    static Intent join(String code) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyDetailActivity.class);
        intent.putExtra("StudyDetailActivity.study", study(code));
        intent.putExtra("IS_MODERATE", false);
        StudyDetailActivity detail = Robolectric.buildActivity(StudyDetailActivity.class, intent).setup().get();
        detail.binding.nameInput.setText("Ada Lovelace");
        detail.binding.emailInput.setText("ada@example.com");
        idle();
        detail.binding.submitButton.performClick();
        return JoinFlow.next(detail);
    }

    /** The AgoraService bound last (bindAgoraService), whose engine events the screens get. */
    static AgoraService agora;

    /** AgoraService (the Agora stand-in's engine), bound in process the way the screens bind it. */
    static AgoraService bindAgoraService() {
        Application app = RuntimeEnvironment.getApplication();
        AgoraService service = agora = Robolectric.setupService(AgoraService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AgoraService.class),
                service.onBind(new Intent(app, AgoraService.class)));
        return service;
    }

    /** Joins the study, starts the recording on the permission screen and continues on the checklist: the tasks' Intent. */
    static Intent toTasks(String code) throws InterruptedException {
        bindAgoraService();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PermissionRequestActivity permission = start(PermissionRequestActivity.class, join(code));
        permission.binding.mediaSwitch.setChecked(true);
        permission.binding.screenShareSwitch.setChecked(true);
        idle();
        permission.binding.nextButton.performClick();
        CheckListActivity checklist = start(CheckListActivity.class, JoinFlow.next(permission));
        checklist.binding.firstRow.performClick();
        checklist.binding.secondRow.performClick();
        checklist.binding.thirdRow.performClick();
        checklist.binding.fourthRow.performClick();
        checklist.binding.continueButton.performClick();
        return shadowOf(checklist).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        assertNotNull(intent);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Thrown where the app kills its process: the test goes on, the System.exit after it is never reached. */
    static final class ProcessKilled extends RuntimeException {
    }

    /** Robolectric's Process, but killProcess records the kill and then throws ProcessKilled (@Config(shadows = ...)). */
    @Implements(android.os.Process.class)
    public static final class ProcessKill extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            ShadowProcess.killProcess(pid);
            throw new ProcessKilled();
        }
    }
}
