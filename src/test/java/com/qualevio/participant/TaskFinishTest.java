/*
 * Checks the finish screen against the same stub backend. Each test builds the task screen's
 * Intent with TaskFlow.toTasks, copies its tokens, its session and a recording id into a finish
 * Intent, sets vendor ids in AppPreferences, starts TaskFinishActivity and then reads the
 * backend's session record. A recording id leads to the recording being stopped and the session
 * completed, while an empty id completes only the session. A bearer token the server did not issue
 * makes the stop fail. The close test swaps in a process-kill shadow so that pressing the button
 * can be checked without ending the test run.
 */
package com.qualevio.participant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import com.qualevio.backend.BackendServer;
import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.features.task.finish.presentation.TaskFinishActivity;
import com.qualevio.participant.services.impl.AgoraService;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import prefs.AppPreferences;

/** Issue 13: the finish screen stops the recording (or the session), tells the recruiting vendor, and closes the app. */
@RunWith(RobolectricTestRunner.class)
public class TaskFinishTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT, Paths.get("stubs/backend/studies.json"));
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The finish screen's Intent as SurveyorTaskActivity.finishStudy builds it. */
    private static Intent finishIntent(Intent tasks, String recordingId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskFinishActivity.class);
        intent.putExtra("TaskFinishActivity.token", tasks.getStringExtra("token"));
        intent.putExtra("TaskFinishActivity.tokenUser", tasks.getStringExtra("tokenUser"));
        intent.putExtra("TaskFinishActivity.recordingId", recordingId);
        // The cast to Session makes putExtra take the Parcelable overload.
        intent.putExtra("TaskFinishActivity.session", (Session) tasks.getParcelableExtra("session"));
        return intent;
    }

    @Test
    public void finishStopsTheRecordingAndSendsTheVendorCompletion() throws Exception {
        Intent tasks = TaskFlow.toTasks("482915");
        // Non-empty vendor ids, so a vendor completion is expected.
        AppPreferences.mSharedPref.edit().putString("recruit_project_id", "rp-7").putString("screener_responses_id", "sr-9").apply();
        TaskFlow.start(TaskFinishActivity.class, finishIntent(tasks, tasks.getStringExtra("recordingId")));
        BackendServer.Session session = backend.session(((Session) tasks.getParcelableExtra("session")).getSessionId());
        // The recording and session states are read once the vendor completion has arrived.
        TaskFlow.await("the vendor completion", () -> session.vendorCompletion != null);
        assertEquals("STOPPED", session.recordings.get(0).status);
        assertEquals("COMPLETED", session.status);
        assertNotNull(session.vendorCompletion);
    }

    @Test
    public void finishWithoutARecordingStopsTheSessionOnly() throws Exception {
        Intent tasks = TaskFlow.toTasks("482915");
        // Empty vendor ids, so no vendor completion is expected.
        AppPreferences.mSharedPref.edit().putString("recruit_project_id", "").putString("screener_responses_id", "").apply();
        TaskFlow.start(TaskFinishActivity.class, finishIntent(tasks, ""));
        BackendServer.Session session = backend.session(((Session) tasks.getParcelableExtra("session")).getSessionId());
        TaskFlow.await("the stopped session", () -> "COMPLETED".equals(session.status));
        // After the session completes, a short sleep and idle give a late recording stop or vendor
        // call time to arrive, so the checks that neither happened mean something.
        Thread.sleep(300);
        TaskFlow.idle();
        assertEquals("STARTED", session.recordings.get(0).status);
        assertNull(session.vendorCompletion);
    }

    @Test
    public void aRefusedStopLeavesTheRecordingRunningAndGivesTheButtonBack() throws Exception {
        Intent tasks = TaskFlow.toTasks("482915");
        // A token the stub never issued, so the stop requests are refused.
        AppPreferences.mSharedPref.edit().putString("bearer_token", "Bearer not-issued-here").apply();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null) ;
        TaskFinishActivity finish = TaskFlow.start(TaskFinishActivity.class, finishIntent(tasks, tasks.getStringExtra("recordingId")));
        // setOnClickListener makes the loading button clickable again, so its text (back with restore()) tells the answer came.
        TaskFlow.await("the button back", () -> finish.binding.button.getText().length() > 0);
        BackendServer.Session session = backend.session(((Session) tasks.getParcelableExtra("session")).getSessionId());
        assertEquals("STARTED", session.recordings.get(0).status);
        assertNotEquals("COMPLETED", session.status);
        // The recording service is let go all the same.
        assertEquals(AgoraService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    /** Close ends the app: killProcess throws under TaskFlow.ProcessKill, so the System.exit after it is not reached. */
    @Test
    @Config(shadows = TaskFlow.ProcessKill.class)
    public void closeForgetsTheParticipantAndEndsTheApp() throws Exception {
        Intent tasks = TaskFlow.toTasks("482915");
        AppPreferences.mSharedPref.edit().putString("recruit_project_id", "").putString("screener_responses_id", "").apply();
        TaskFinishActivity finish = TaskFlow.start(TaskFinishActivity.class, finishIntent(tasks, ""));
        TaskFlow.await("the button back", () -> finish.binding.button.getText().length() > 0);
        // The vendor ids are set after the screen has loaded, so the test sees the close path
        // remove them.
        AppPreferences.mSharedPref.edit().putString("recruit_project_id", "rp-7").putString("screener_responses_id", "sr-9").apply();

        assertThrows(TaskFlow.ProcessKilled.class, finish.binding.button::performClick);
        assertFalse(AppPreferences.mSharedPref.contains("bearer_token"));
        assertFalse(AppPreferences.mSharedPref.contains("recruit_project_id"));
        assertFalse(AppPreferences.mSharedPref.contains("screener_responses_id"));
        // The study code is kept while the participant's token and vendor ids are removed.
        assertEquals("482915", AppPreferences.mSharedPref.getString("STUDY_CODE", null));
        assertTrue(finish.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
