package com.qualevio.participant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import app.surveyor.handlers.SurveyorTaskFragment;
import com.qualevio.backend.BackendServer;
import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.features.task.detail.presentation.BrowserActivity;
import com.qualevio.participant.features.task.finish.presentation.TaskFinishActivity;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 12: the surveyor task screen loads the study's tasks, stores each answer and moves on. */
@RunWith(RobolectricTestRunner.class)
public class SurveyorTasksTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT, Paths.get("stubs/backend/studies.json"));
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private static <T extends Fragment> T page(SurveyorTaskActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (cls.isInstance(f) && f.isResumed()) return cls.cast(f);
        throw new AssertionError("no resumed " + cls.getSimpleName());
    }

    @Test
    public void tasksLoadAndTheUrlTasksAnswerIsStoredAfterTheBrowser() throws Exception {
        SurveyorTaskActivity activity = TaskFlow.start(SurveyorTaskActivity.class, TaskFlow.toTasks("482915"));
        TaskFlow.await("the task list", () -> "01 of 08".equals(activity.binding.tvProgress.getText().toString()));
        BackendServer.Session session = backend.sessions().get(0);

        // Submitting the URL task before the link was visited: its own message, nothing stored.
        activity.binding.llAction.performClick();
        TaskFlow.idle();
        assertTrue(session.answers.isEmpty());

        SurveyorTaskFragment urlPage = page(activity, SurveyorTaskFragment.class);
        urlPage.binding.actionButton.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(urlPage.task.getTaskOptions().get(0).getValue(), browser.getStringExtra("url"));
        urlPage.onBrowserResult();

        activity.binding.llAction.performClick();
        TaskFlow.await("the stored answer", () -> "02 of 08".equals(activity.binding.tvProgress.getText().toString()));
        assertEquals(1, session.answers.size());
        assertEquals(urlPage.task.getId(), session.answers.get(0).get("task_id").getAsString());
        assertEquals("COMPLETED", session.answers.get(0).get("status").getAsString());
    }

}
