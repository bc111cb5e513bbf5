/*
 * Drives the participant app, against a local backend serving a JSON stub of studies, to the
 * surveyor task screen of study 482915 and checks the media that screen handles. Each test begins
 * on the first of eight tasks. page switches the pager straight to a task, and glideUrl reads back
 * which URL Glide was asked to load. A shadow fixes the microphone's amplitude, and captureFailed
 * feeds capture failures through the service TaskFlow bound last.
 */
package com.qualevio.participant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.surveyor.choice.ChoiceRowHolder;
import app.surveyor.handlers.ChoiceFragment;
import app.surveyor.handlers.TaskEditFragment;
import com.qualevio.backend.BackendServer;
import com.qualevio.participant.features.surveyor.ChoiceDetailActivity;
import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import databinding.SurveyorActivityBinding;
import io.agora.rtc2.Constants;
import java.io.File;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Issue 12, the surveyor screen's media: the task and option images Glide is asked for (from the
 * study's recording_host), the microphone level, and "sharing paused" when the screen capture fails.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskMediaTest {
    private BackendServer backend;
    private SurveyorTaskActivity activity;

    @Before
    public void setUp() throws Exception {
        // The backend must be up before toTasks, because the study and its tasks are fetched from
        // it while joining.
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT, Paths.get("stubs/backend/studies.json"));
        // toTasks joins, records and passes the checklist; start asserts that the Intent it
        // returns is not null before building the screen.
        activity = TaskFlow.start(SurveyorTaskActivity.class, TaskFlow.toTasks("482915"));
        // "01 of 08" shows the task list has arrived; until then the pager may have no pages for
        // the tests to move to.
        TaskFlow.await("the task list", () -> "01 of 08".equals(activity.binding.tvProgress.getText().toString()));
    }

    @After
    public void tearDown() throws Exception {
        // Stopping releases the fixed port so the next test's setUp can start a new server on it.
        backend.stop();
    }

    /**
     * Moving without smooth scrolling and then idling lets the page's fragment reach resumed;
     * isResumed picks the current page out of any other fragments of that class the pager keeps.
     * It throws if none is resumed.
     */
    private <T extends Fragment> T page(int position, Class<T> cls) {
        activity.binding.viewPager.setCurrentItem(position, false);
        TaskFlow.idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (cls.isInstance(f) && f.isResumed()) return cls.cast(f);
        throw new AssertionError("no resumed " + cls.getSimpleName());
    }

    /** The URL the view's Glide request loads. */
    private static String glideUrl(View view) {
        // Glide keeps its request on the view under this tag; String.valueOf turns a missing
        // request into "null" rather than throwing.
        String request = String.valueOf(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        // The text between "[model=" and ", transcodeClass=" is kept. Text that does not match is
        // returned whole, so a wrong or missing request shows up in the failed assertion.
        return request.replaceFirst("^.*\\[model=(.*), transcodeClass=.*$", "$1");
    }

    @Test
    public void taskAndOptionImagesAreRequestedFromTheRecordingHost() throws Exception {
        String host = backend.baseUrl();
        // The pages are moved to directly: answering the pages before them is SurveyorTasksTest's path.
        android.widget.ImageView taskImage = page(1, TaskEditFragment.class).binding.imageView;
        assertEquals(host + "media/cart.png", glideUrl(taskImage));
        // The URL is checked as soon as it is requested; this wait then confirms that the load
        // finished with a drawable.
        TaskFlow.await("the task image", () -> taskImage.getDrawable() != null);

        RecyclerView designs = page(7, ChoiceFragment.class).binding.recyclerView;
        // Measuring to 1080 wide and laying out places the rows, so the view holders for adapter
        // positions 0 and 1 exist and can be looked up.
        designs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        designs.layout(0, 0, 1080, designs.getMeasuredHeight());
        ChoiceRowHolder second = (ChoiceRowHolder) designs.findViewHolderForAdapterPosition(1);
        assertEquals(host + "media/design-a.png", glideUrl(((ChoiceRowHolder) designs.findViewHolderForAdapterPosition(0)).choiceImage));
        assertEquals(host + "media/design-b.png", glideUrl(second.choiceImage));

        // Full size: the screen the image opens loads the same images from the host it is given.
        second.choiceImage.performClick();
        // The click only records the started Intent on the surveyor screen's shadow; it is
        // launched here so the full-size screen is built.
        ChoiceDetailActivity full = TaskFlow.start(ChoiceDetailActivity.class, shadowOf(activity).getNextStartedActivity());
        // The pager's children are gathered into a set, so their order does not matter, only that
        // both designs are shown.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < full.pager.getChildCount(); i++) shown.add(glideUrl(full.pager.getChildAt(i)));
        assertEquals(Set.of(host + "media/design-a.png", host + "media/design-b.png"), shown);
    }

    /** The microphone: half the full amplitude. */
    @Implements(MediaRecorder.class)
    public static final class HalfLoudMicrophone extends ShadowMediaRecorder {
        @Implementation
        protected int getMaxAmplitude() {
            // 16384 is half of 32767, the highest value getMaxAmplitude reports, so on the 0..646
            // scale the label should read 323.
            return 16384;
        }
    }

    @Test
    @Config(shadows = HalfLoudMicrophone.class)
    public void theMicrophoneIsRecordedToACacheFileAndItsLevelShown() throws Exception {
        // The shadow shows how the screen set up its recorder, and STATE_RECORDING shows it was
        // already started during setUp.
        ShadowMediaRecorder recorder = shadowOf(activity.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.DEFAULT, recorder.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.THREE_GPP, recorder.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.AMR_NB, recorder.getAudioEncoder());
        File file = new File(recorder.getOutputPath());
        // Canonical forms are compared so that two spellings of the same cache directory still
        // count as equal.
        assertEquals(activity.getCacheDir().getCanonicalFile(), file.getParentFile().getCanonicalFile());
        assertTrue(file.getName(), file.getName().matches("audio\\d+tmp"));

        // Polled every 500 ms and shown on a 0..646 scale.
        TaskFlow.await("the level", () -> "323".equals(activity.binding.amplitudeLabel.getText().toString()));
    }

    /** The engine reports that the local video capture failed. */
    private static void captureFailed() {
        // A failure of the primary screen source, sent into the bound service's handler; idling
        // delivers it to the screen.
        TaskFlow.agora.eventHandler.onLocalVideoStateChanged(Constants.VideoSourceType.VIDEO_SOURCE_SCREEN_PRIMARY,
                Constants.LOCAL_VIDEO_STREAM_STATE_FAILED, 1);
        TaskFlow.idle();
    }

    @Test
    public void aFailedCaptureAfterTheShareButtonShowsSharingPaused() {
        SurveyorActivityBinding.SharingControls sharing = activity.binding.layoutSharingControls;
        // The status shown at the start is the baseline that a failure ignored by the screen must
        // leave unchanged.
        String status = sharing.textSharingStatus.getText().toString();

        // The last control set was the microphone: a failed capture is not the sharing's.
        captureFailed();
        assertEquals(status, sharing.textSharingStatus.getText().toString());

        // The two clicks make screen sharing the last control used, while the status stays at the
        // baseline, as the next assertion checks.
        activity.binding.layoutCamera.rlScreenShare.performClick();
        activity.binding.layoutCamera.rlScreenShare.performClick();
        TaskFlow.idle();
        assertEquals(status, sharing.textSharingStatus.getText().toString());
        captureFailed();
        // Only now does the same failure switch the text to paused and the icon to the
        // ic_screen_off resource.
        assertEquals(activity.getString(R.string.text_sharing_paused), sharing.textSharingStatus.getText().toString());
        assertEquals(R.drawable.ic_screen_off, shadowOf(sharing.imageSharingStatus.getDrawable()).getCreatedFromResId());
    }
}
