/*
 * Drives the participant task screen end to end under Robolectric against a stub backend that is
 * started before each test and stopped after it. The first test walks the eight task pages in
 * order. On each page it first submits the empty answer through refused, which checks the toast
 * and that nothing new was stored, then fills the page and submits through stored, which waits for
 * the page to advance and reads back the saved answer. page finds the resumed fragment of a type,
 * and row lays out a RecyclerView by hand so its view holders exist. The second test rebuilds each
 * page's view and checks that its option list keeps its size.
 */
package com.qualevio.participant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.surveyor.choice.ChoiceRowHolder;
import app.surveyor.choice.ChoiceViewHolder;
import app.surveyor.choice.OtherChoiceHolder;
import app.surveyor.handlers.ChoiceFragment;
import app.surveyor.handlers.SurveyorTaskFragment;
import app.surveyor.handlers.TaskEditFragment;
import app.surveyor.handlers.TaskGridFragment;
import app.surveyor.handlers.TaskInfoFragment;
import app.surveyor.handlers.TaskListFragment;
import app.surveyor.handlers.TaskMultiGridFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qualevio.backend.BackendServer;
import com.qualevio.participant.features.surveyor.ChoiceDetailActivity;
import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.features.task.detail.presentation.BrowserActivity;
import com.qualevio.participant.features.task.finish.presentation.TaskFinishActivity;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 12: the surveyor task screen loads the study's tasks, checks and stores each answer and moves on. */
@RunWith(RobolectricTestRunner.class)
public class SurveyorTasksTest {
    /**
     * Shared leading part of the option ids served by the stub; stored removes it so each expected
     * id keeps only its distinguishing tail.
     */
    private static final String OPTION = "5c2e9b40-000";

    private BackendServer backend;
    private SurveyorTaskActivity activity;
    /**
     * The backend's record of the first session, assigned only once the task list has loaded;
     * refused and stored both read its answers list, so it must be set before either is called.
     */
    private BackendServer.Session session;

    @Before
    public void setUp() throws Exception {
        // A new server is started for each test from the same studies stub, and both tests rely on
        // it serving study 482915.
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT, Paths.get("stubs/backend/studies.json"));
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the server frees the default port for the next test's server.
        backend.stop();
    }

    private <T extends Fragment> T page(Class<T> cls) {
        // Fragments that are added but not resumed are skipped, so an earlier page of the same
        // type is not returned; the first resumed match in the manager's list wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (cls.isInstance(f) && f.isResumed()) return cls.cast(f);
        throw new AssertionError("no resumed " + cls.getSimpleName());
    }

    /** The row view holder at the position of a page's option list. */
    private static <T> T row(RecyclerView list, int position, Class<T> cls) {
        TaskFlow.idle();
        // The list is measured at exactly 1080 px wide and at most 4000 px tall and laid out at
        // that size so rows get bound holders; a row beyond that height gets no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // A position with no bound holder gives null through the cast, and a holder of another
        // class throws ClassCastException.
        return cls.cast(list.findViewHolderForAdapterPosition(position));
    }

    /** Submits the page's answer as it stands: refused with the page's own message, nothing stored. */
    private void refused(int message) {
        // Answer count before the click; if it is unchanged afterwards, the refused submit stored
        // nothing.
        int stored = session.answers.size();
        // Earlier toasts are cleared so the latest toast can only come from this click.
        ShadowToast.reset();
        activity.binding.llAction.performClick();
        TaskFlow.idle();
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
        assertEquals(stored, session.answers.size());
    }

    /** Submits the page's answer: the stored options as "id=text" (id without its common prefix), once the next page shows. */
    private List<String> stored() throws InterruptedException {
        int stored = session.answers.size();
        // The count of stored answers doubles as the current page index, which holds only while
        // each earlier page stored exactly one answer.
        String taskId = activity.taskList.get(stored).getId();
        activity.binding.llAction.performClick();
        // The wait also ends when the activity finishes, which covers the last page where there is
        // no next position.
        TaskFlow.await("answer " + (stored + 1), () -> activity.currentPosition > stored || activity.isFinishing());
        JsonObject answer = session.answers.get(stored);
        assertEquals(taskId, answer.get("task_id").getAsString());
        assertEquals("COMPLETED", answer.get("status").getAsString());
        List<String> options = new ArrayList<>();
        for (JsonElement e : answer.getAsJsonArray("task_options")) {
            JsonObject o = e.getAsJsonObject();
            // An option without task_option_text renders as "id=", as the image preference page
            // expects.
            options.add(o.get("id").getAsString().replace(OPTION, "") + "=" + (o.has("task_option_text") ? o.get("task_option_text").getAsString() : ""));
        }
        return options;
    }

    @Test
    public void eachTaskPageChecksItsAnswerAndStoresTheChosenOptions() throws Exception {
        activity = TaskFlow.start(SurveyorTaskActivity.class, TaskFlow.toTasks("482915"));
        // Progress "01 of 08" shows that the task list has loaded, so the first session on the
        // fresh server exists.
        TaskFlow.await("the task list", () -> "01 of 08".equals(activity.binding.tvProgress.getText().toString()));
        session = backend.sessions().get(0);

        // URL task: valid once its link came back from the browser.
        refused(R.string.validation_confirm_required);
        SurveyorTaskFragment urlPage = page(SurveyorTaskFragment.class);
        urlPage.binding.actionButton.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The browser is opened with the first option's value as its url extra, and that URL
        // becomes the stored option text.
        assertEquals(urlPage.task.getTaskOptions().get(0).getValue(), browser.getStringExtra("url"));
        shadowOf(activity).receiveResult(browser, Activity.RESULT_OK, null);
        assertEquals(List.of("1-4000-8000-000000000001=" + browser.getStringExtra("url")), stored());
        assertEquals("02 of 08", activity.binding.tvProgress.getText().toString());

        // Open text: the typed answer.
        refused(R.string.validation_answer_required);
        page(TaskEditFragment.class).binding.answerInput.setText("A cart summary");
        assertEquals(List.of("2-4000-8000-000000000001=A cart summary"), stored());

        // Multiple choice: one option; "OTHER" needs its text.
        refused(R.string.validation_choose_one);
        RecyclerView choices = page(TaskListFragment.class).binding.recyclerView;
        row(choices, 3, OtherChoiceHolder.class).rowLayout.performClick();
        // The holder is fetched again after the tap because the click can rebind the row.
        OtherChoiceHolder other = row(choices, 3, OtherChoiceHolder.class);
        assertEquals(View.VISIBLE, other.inputLayout.getVisibility());
        // With OTHER chosen but its text still empty, the submit is refused with the
        // answer-required message.
        refused(R.string.validation_answer_required);
        other.input.setText("Cash on delivery");
        // Tapping the row again redraws the list: the typed text stays the answer.
        other.rowLayout.performClick();
        row(choices, 3, OtherChoiceHolder.class);
        assertEquals(List.of("3-4000-8000-000000000004=Cash on delivery"), stored());

        // Single choice: the last row tapped, with its text.
        refused(R.string.validation_select_option);
        choices = page(TaskListFragment.class).binding.recyclerView;
        row(choices, 0, OtherChoiceHolder.class).rowLayout.performClick();
        // Tapping row 0 and then row 1 leaves only row 1 stored, so a new tap replaces the earlier
        // choice.
        row(choices, 1, OtherChoiceHolder.class).rowLayout.performClick();
        assertEquals(List.of("4-4000-8000-000000000002=Every month"), stored());

        // Star rating: four stars, stored as the fourth option alone.
        refused(R.string.validation_select_option);
        // Position 3 is the fourth star.
        row(page(TaskMultiGridFragment.class).binding.recyclerView, 3, ChoiceViewHolder.class).container.performClick();
        assertEquals(List.of("5-4000-8000-000000000004=4"), stored());

        // Number rating: seven; the options up to it are checked, the seventh last.
        refused(R.string.validation_scale_required);
        row(page(TaskGridFragment.class).binding.recyclerView, 6, ChoiceViewHolder.class).container.performClick();
        List<String> rating = stored();
        // Only the last entry is compared, because the options before the seventh are stored too.
        assertEquals("6-4000-8000-000000000007=7", rating.get(rating.size() - 1));

        // Think aloud: nothing to answer.
        page(TaskInfoFragment.class);
        // The info page still advances, storing an answer with an empty option list.
        assertEquals(List.of(), stored());

        // Image preference: the image opens full size; tapping it there picks that design.
        refused(R.string.validation_choose_one);
        ChoiceFragment designs = page(ChoiceFragment.class);
        row(designs.binding.recyclerView, 1, ChoiceRowHolder.class).choiceImage.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("POSITION", -1));
        // The detail screen gets the tapped position and the backend's base URL as HOST.
        assertEquals(backend.baseUrl(), detail.getStringExtra("HOST"));
        ChoiceDetailActivity full = TaskFlow.start(ChoiceDetailActivity.class, detail);
        assertEquals(1, full.pager.getCurrentItem());
        long now = SystemClock.uptimeMillis();
        full.pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // A down and an up at the same point and time make one tap on the pager, which closes the
        // detail screen with a result.
        full.pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 20, 0));
        assertTrue(full.isFinishing());
        // Robolectric does not route the detail screen's result back by itself, so its code and
        // Intent are handed to the task screen here.
        shadowOf(activity).receiveResult(detail, shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
        assertTrue(designs.options.get(1).isChecked());
        assertEquals(List.of("8-4000-8000-000000000002="), stored());
        // After the last page the flow moves on to the finish screen.
        assertEquals(TaskFinishActivity.class.getName(), JoinFlow.next(activity).getComponent().getClassName());
    }

    @Test
    public void optionPagesListEachOptionOnceWhenTheirViewIsBuiltAgain() throws Exception {
        activity = TaskFlow.start(SurveyorTaskActivity.class, TaskFlow.toTasks("482915"));
        // All eight pages must exist before they are rebuilt.
        TaskFlow.await("the task list", () -> activity.pageList.size() == 8);
        FragmentManager pages = activity.getSupportFragmentManager();
        int lists = 0;
        for (Object page : activity.pageList) {
            Fragment fragment = (Fragment) page;
            // Pages not yet shown are added without a container so they can go through detach and
            // attach as well.
            if (!fragment.isAdded()) pages.beginTransaction().add(fragment, null).commitNow();
            // Detached and attached again, as the back stack does: the view is built anew on the same page.
            pages.beginTransaction().detach(fragment).commitNow();
            pages.beginTransaction().attach(fragment).commitNow();
            // Only these four page types carry option lists; every other page gives null and is
            // skipped.
            List<?> shown = fragment instanceof TaskListFragment ? ((TaskListFragment) fragment).options
                    : fragment instanceof TaskGridFragment ? ((TaskGridFragment) fragment).options
                    : fragment instanceof TaskMultiGridFragment ? ((TaskMultiGridFragment) fragment).options
                    : fragment instanceof ChoiceFragment ? ((ChoiceFragment) fragment).options : null;
            if (shown == null) continue;
            lists++;
            int position = activity.pageList.indexOf(page);
            // Options appended a second time on the rebuild would make the list longer than the
            // task's option count.
            assertEquals(activity.taskList.get(position).getTaskOptions().size(), shown.size());
        }
        // Five of the eight pages hold options: the two list pages, the two grids and the image
        // choice page.
        assertEquals(5, lists);
    }
}
