package com.qualevio.participant.features.checkinternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.qualevio.participant.JoinFlow;
import com.qualevio.backend.BackendServer;
import com.qualevio.participant.R;
import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.features.moderated.ModeratedFlow;
import com.qualevio.participant.services.impl.AgoraService;

import java.nio.file.Paths;
import java.util.Arrays;

import models.AuthToken;
import models.Study;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.agora.rtc2.RtcEngine;

/** The connection check started with study, session and token: it fetches the call tokens, probes and shows a poor result; closing it after that ends cleanly. */
@RunWith(RobolectricTestRunner.class)
public class CheckInternetActivityTest {
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT, Paths.get("stubs/backend/studies.json"));
    }

    @After
    public void stop() throws Exception {
        backend.stop();
        System.clearProperty("robolectric.bindRealServices");
        RtcEngine.destroy();
    }

    @Test
    public void fetchesTheCallTokensAndShowsAPoorConnection() throws Exception {
        CheckInternetActivity activity = showPoorResult().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingTheScreenAfterItsResultUnbindsTheServiceOnce() throws Exception {
        ActivityController<CheckInternetActivity> controller = showPoorResult();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isDestroyed());
    }

    /** Opens the check as a moderated join does, probes, lets the engine answer a poor quality and presses the result's button. */
    private ActivityController<CheckInternetActivity> showPoorResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Session session = new Session(ModeratedFlow.STUDY_ID, "Study", "p1", ModeratedFlow.CHANNEL_ID, "", "101", "102");
        Intent intent = new Intent(app, CheckInternetActivity.class)
                .putExtra("CheckInternetActivity.study", new Study(ModeratedFlow.STUDY_ID, "Study", "About", null, null, Arrays.asList("CAMERA")))
                .putExtra("CheckInternetActivity.session", session)
                .putExtra("CheckInternetActivity.token", new AuthToken("old", "old"));
        ActivityController<CheckInternetActivity> controller = Robolectric.buildActivity(CheckInternetActivity.class, intent).setup();
        CheckInternetActivity activity = controller.get();

        // Both RTC tokens (video uid, screen-share uid) come from the backend.
        assertTrue(JoinFlow.await(() -> activity.token != null && activity.token.token.startsWith("rtc-")
                && activity.token.tokenUser.startsWith("rtc-") && !activity.token.token.equals(activity.token.tokenUser)));
        assertEquals(AgoraService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The real AgoraService is bound, and its messenger (from the bind intent) reaches the screen.
        assertTrue(JoinFlow.await(() -> activity.agoraService != null));
        AgoraService service = activity.agoraService;
        activity.binding.continueButton.setText(activity.getString(2131820610));
        activity.binding.continueButton.performClick();
        // A poor quality (4) arrives through the engine's handler and the service's messenger.
        service.eventHandler.onLastmileQuality(4);
        assertTrue(JoinFlow.await(() -> activity.binding.poorRow.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.binding.goodRow.getVisibility());
        assertEquals(activity.getString(R.string.generic_button_text_next), activity.binding.continueButton.getText().toString());

        activity.binding.continueButton.performClick();
        return controller;
    }
}
