package com.qualevio.participant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import app.models.StudyTaskItem;
import app.state.AppState;

import com.google.gson.JsonObject;
import com.qualevio.backend.BackendServer;
import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.features.error.RecordStopActivity;
import com.qualevio.participant.features.study.detail.model.ParticipantRequest;
import com.qualevio.participant.features.study.detail.model.ParticipantResponse;
import com.qualevio.participant.features.study.detail.model.ParticipantSessionRequest;
import com.qualevio.participant.features.study.detail.model.ParticipantSessionResponse;
import com.qualevio.participant.features.study.detail.model.ParticipantTokenRequest;
import com.qualevio.participant.features.study.detail.model.VendorDetails;
import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.features.task.detail.presentation.BrowserActivity;
import com.qualevio.participant.features.task.detail.presentation.TaskDetailActivity;
import com.qualevio.participant.features.task.finish.presentation.TaskFinishActivity;
import com.qualevio.participant.networking.ParticipantApi;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import locator.ComponentLocator;
import model.ParticipantValidation;
import model.RequiredField;
import models.Study;
import prefs.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The task screens of an unmoderated study against the backend replacement: the surveyor tasks
 * (pages, stored answers, the study's end, the screen going off), the in-app browser, the task
 * detail pager and the finish screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyorTaskScreensTest {
    private static final String STUDY_ID = "3f6b2a9c-1d47-4e8a-9b0c-000000000001";

    private BackendServer backend;
    private Session session;

    @Before
    public void joinStudy() throws Exception {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT, Paths.get("stubs/backend/studies.json"));
        // The participant, session and bearer token, made through the app's API as the details screen makes them.
        ParticipantApi api = ComponentLocator.from(RuntimeEnvironment.getApplication()).participantApi();
        ParticipantResponse participant = api.participateInStudy(STUDY_ID,
                new ParticipantRequest("Ann Lee", "ann@example.com", STUDY_ID)).blockingGet();
        ParticipantSessionResponse created = api.createSession(participant.getId(),
                new ParticipantSessionRequest("CREATED", Collections.emptyList())).blockingGet();
        String token = api.requestToken(new ParticipantTokenRequest(STUDY_ID, created.getId(), participant.getId(),
                new VendorDetails(null, null))).blockingGet().getToken();
        AppPreferences.mSharedPref.edit()
                .putString("bearer_token", "Bearer " + token)
                .putString("USER_NAME", "Ann Lee")
                .commit();
        session = new Session(STUDY_ID, "Shop checkout study", participant.getId(), created.getId(), "", "", "");
        AppState.recordStopPending = false;
        TaskFlow.bindAgoraService();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }

    private ActivityController<SurveyorTaskActivity> openTasks() {
        Study study = new Study(STUDY_ID, "Shop checkout study", "", new ArrayList<>(),
                new ParticipantValidation(new RequiredField(true), new RequiredField(true)),
                Arrays.asList("CAMERA", "MICROPHONE", "SCREEN_SHARING"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyorTaskActivity.class)
                .putExtra("token", "video-token")
                .putExtra("tokenUser", "screen-token")
                .putExtra("recordingId", "")
                .putExtra("study", study)
                .putExtra("session", session);
        ActivityController<SurveyorTaskActivity> controller = Robolectric.buildActivity(SurveyorTaskActivity.class, intent).setup();
        TaskFlow.idle();
        return controller;
    }

    @Test
    public void theStudysTasksBecomePages() {
        SurveyorTaskActivity activity = openTasks().get();

        assertEquals(8, activity.taskList.size());
        assertEquals(8, activity.taskAdapter.getItemCount());
        assertEquals("01 of 08", activity.binding.tvProgress.getText().toString());
    }

    @Test
    public void anAnswerIsStoredAndTheNextTaskShown() throws Exception {
        SurveyorTaskActivity activity = openTasks().get();
        // The first task's link (URL_TASK) was visited.
        activity.taskList.get(0).getTaskOptions().get(0).setChecked(true);

        activity.binding.btnNext.performClick();
        TaskFlow.await("the next task", () -> activity.currentPosition == 1);

        BackendServer.Session stored = backend.session(session.getSessionId());
        assertEquals(1, stored.answers.size());
        JsonObject answer = stored.answers.get(0);
        assertEquals(activity.taskList.get(0).getId(), answer.get("task_id").getAsString());
        assertEquals("COMPLETED", answer.get("status").getAsString());
        assertEquals("02 of 08", activity.binding.tvProgress.getText().toString());
    }

    @Test
    public void theLastAnswerFinishesTheStudy() throws Exception {
        SurveyorTaskActivity activity = openTasks().get();
        activity.binding.viewPager.setCurrentItem(7, false);
        // The last task (PREFERENCE_TESTING) with its first design picked.
        activity.taskList.get(7).getTaskOptions().get(0).setChecked(true);

        activity.binding.btnNext.performClick();
        Intent next = TaskFlow.nextStarted(activity);

        assertEquals(TaskFinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("TaskFinishActivity.recordingId"));
        assertEquals(session, next.getParcelableExtra("TaskFinishActivity.session"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theScreenGoingOffLeadsToTheRecordingStoppedNotice() {
        ActivityController<SurveyorTaskActivity> controller = openTasks();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        TaskFlow.idle();
        assertTrue(AppState.recordStopPending);

        controller.pause().resume();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RecordStopActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theBrowserShowsTheLinkAndKeepsIt() {
        String url = backend.baseUrl() + "media/prototype.html";
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", url)).setup().get();

        assertEquals(url, shadowOf(browser.webView).getLastLoadedUrl());
        assertEquals(url, AppPreferences.mSharedPref.getString("SAVED_SINGLE_URL", ""));
    }

    @Test
    public void theTaskDetailPagerCompletesItsLastTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<StudyTaskItem> tasks = new ArrayList<>();
        tasks.add(new StudyTaskItem("7a1d0c3e-0000-4000-8000-000000000001", "Open the prototype", backend.baseUrl() + "media/prototype.html"));
        Bundle extras = new Bundle();
        extras.putString("TaskDetailActivity.token", "video-token");
        extras.putString("TaskDetailActivity.tokenUser", "screen-token");
        extras.putString("TaskDetailActivity.recordingId", "");
        extras.putParcelable("TaskDetailActivity.session", session);
        extras.putParcelableArrayList("TaskDetailActivity.task", tasks);
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent(app, TaskDetailActivity.class).putExtras(extras)).setup().get();
        TaskFlow.idle();
        assertEquals("1/1", detail.binding.counterText.getText().toString());

        detail.binding.button.performClick();
        Intent next = TaskFlow.nextStarted(detail);

        assertEquals("COMPLETED", backend.session(session.getSessionId()).taskStatuses.get(tasks.get(0).id));
        assertEquals(TaskFinishActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theFinishScreenStopsTheSession() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskFinishActivity.class)
                .putExtra("TaskFinishActivity.recordingId", "")
                .putExtra("TaskFinishActivity.session", session);
        TaskFinishActivity finish = Robolectric.buildActivity(TaskFinishActivity.class, intent).setup().get();

        TaskFlow.await("the session stopped", () -> "COMPLETED".equals(backend.session(session.getSessionId()).status));
        TaskFlow.await("the button back", () -> finish.binding.button.isClickable());
    }
}
