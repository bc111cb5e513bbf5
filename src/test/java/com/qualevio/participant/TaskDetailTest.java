package com.qualevio.participant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.models.StudyTaskItem;
import com.qualevio.backend.BackendServer;
import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.common.widget.FcButton;
import com.qualevio.participant.features.task.detail.presentation.TaskDetailActivity;
import com.qualevio.participant.features.task.finish.presentation.TaskFinishActivity;
import java.nio.file.Paths;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 13: the task pager marks each task COMPLETED after a confirmation, then finishes after the last. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT, Paths.get("stubs/backend/studies.json"));
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void confirmedTasksAreCompletedPageByPageAndTheLastFinishes() throws Exception {
        TaskFlow.bindAgoraService();
        Intent joined = TaskFlow.join("482915");
        Session session = joined.getParcelableExtra("PermissionRequestActivity.session");
        ArrayList<StudyTaskItem> tasks = new ArrayList<>(TaskFlow.study("482915").tasks);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class);
        intent.putExtra("TaskDetailActivity.session", session);
        intent.putParcelableArrayListExtra("TaskDetailActivity.task", tasks);
        intent.putExtra("TaskDetailActivity.currentPosition", 0);
        intent.putExtra("TaskDetailActivity.recordingId", "");
        TaskDetailActivity activity = TaskFlow.start(TaskDetailActivity.class, intent);
        BackendServer.Session state = backend.session(session.getSessionId());

        activity.binding.button.performClick();
        TaskFlow.idle();
        assertTrue(activity.loadingDialog.isShowing());
        ((FcButton) activity.bindingDialog.e).performClick();
        TaskFlow.await("the first task completed", () -> activity.binding.pager.getCurrentItem() == 1);
        assertEquals("COMPLETED", state.taskStatuses.get(tasks.get(0).id));
        assertEquals("CREATED", state.taskStatuses.get(tasks.get(1).id));

        activity.binding.pager.setCurrentItem(tasks.size() - 1, false);
        TaskFlow.idle();
        assertEquals(activity.getString(2131820802), activity.binding.button.getText().toString());
        activity.binding.button.performClick();
        Intent finish = TaskFlow.nextStarted(activity);
        assertEquals(TaskFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("COMPLETED", state.taskStatuses.get(tasks.get(tasks.size() - 1).id));
    }
}
