package com.qualevio.participant.common.widget;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The progress arc sweeps to 300 degrees over its 4.8 s animation once the view exists. */
@RunWith(RobolectricTestRunner.class)
public class FcProgressViewTest {

    @Test
    public void theArcSweepsToItsFullAngle() {
        FcProgressView view = new FcProgressView(RuntimeEnvironment.getApplication(), null);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(300f, view.sweepAngle, 0.01f);
    }
}
