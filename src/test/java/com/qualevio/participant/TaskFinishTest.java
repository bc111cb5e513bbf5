package com.qualevio.participant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import com.qualevio.backend.BackendServer;
import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.features.task.finish.presentation.TaskFinishActivity;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.AppPreferences;

/** Issue 13: the finish screen stops the recording (or the session) and tells the recruiting vendor. */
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
        intent.putExtra("TaskFinishActivity.session", (Session) tasks.getParcelableExtra("session"));
        return intent;
    }

    @Test
    public void finishStopsTheRecordingAndSendsTheVendorCompletion() throws Exception {
        Intent tasks = TaskFlow.toTasks("482915");
        AppPreferences.mSharedPref.edit().putString("recruit_project_id", "rp-7").putString("screener_responses_id", "sr-9").apply();
        TaskFlow.start(TaskFinishActivity.class, finishIntent(tasks, tasks.getStringExtra("recordingId")));
        BackendServer.Session session = backend.session(((Session) tasks.getParcelableExtra("session")).getSessionId());
        TaskFlow.await("the vendor completion", () -> session.vendorCompletion != null);
        assertEquals("STOPPED", session.recordings.get(0).status);
        assertEquals("COMPLETED", session.status);
        assertNotNull(session.vendorCompletion);
    }

    @Test
    public void finishWithoutARecordingStopsTheSessionOnly() throws Exception {
        Intent tasks = TaskFlow.toTasks("482915");
        AppPreferences.mSharedPref.edit().putString("recruit_project_id", "").putString("screener_responses_id", "").apply();
        TaskFlow.start(TaskFinishActivity.class, finishIntent(tasks, ""));
        BackendServer.Session session = backend.session(((Session) tasks.getParcelableExtra("session")).getSessionId());
        TaskFlow.await("the stopped session", () -> "COMPLETED".equals(session.status));
        Thread.sleep(300);
        TaskFlow.idle();
        assertEquals("STARTED", session.recordings.get(0).status);
        assertNull(session.vendorCompletion);
    }
}
