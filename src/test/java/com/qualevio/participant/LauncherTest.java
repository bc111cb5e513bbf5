/*
 * Starts the app as the launcher would, then checks the class of the screen that opens, that the
 * code entry is on screen and that the submit button is off before anything is typed.
 */
package com.qualevio.participant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the launcher hands over to the passcode screen, which shows its form. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensThePasscodeScreen() throws Exception {
        Activity screen = LaunchApp.startFromLauncher();

        assertEquals(ObsaRexActivity.class, screen.getClass());
        assertTrue(screen.findViewById(R.id.pin_entry).isShown());
        // Nothing has been typed yet, so submit must still be disabled.
        assertTrue(!screen.findViewById(R.id.btn_passcode_submit).isEnabled());
    }
}
