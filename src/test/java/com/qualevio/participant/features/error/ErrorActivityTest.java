/*
 * The error screen stays open when back is pressed, and its button starts the passcode screen with
 * the new-task and clear-task flags, then finishes.
 */
package com.qualevio.participant.features.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The error screen: back does nothing, its button opens the passcode screen as a new task. */
@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    @Test
    public void backIsIgnoredAndTheButtonRestartsAtThePasscodeScreen() {
        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class).setup().get();

        activity.onBackPressed();
        // Not finishing after onBackPressed shows the back press was swallowed.
        assertFalse(activity.isFinishing());

        activity.binding.button.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ObsaRexActivity.class.getName(), next.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking keeps only these two flags, so the check still passes if the screen sets others
        // as well.
        assertEquals(flags, next.getFlags() & flags);
        assertTrue(activity.isFinishing());
    }
}
