package com.qualevio.participant.features.checkinternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Messenger;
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

import io.agora.rtc2.RtcEngine;

/** The connection check started with study, session and token: it fetches the call tokens, probes and shows a poor result. */
@RunWith(RobolectricTestRunner.class)
public class CheckInternetActivityTest {
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT, Paths.get("stubs/backend/studies.json"));
    }

    @After
    public void stop() throws Exception {
        backend.stop();
        RtcEngine.destroy();
    }

    @Test
    public void fetchesTheCallTokensAndShowsAPoorConnection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AgoraService service = Robolectric.setupService(AgoraService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AgoraService.class),
                service.onBind(new Intent(app, AgoraService.class)));
        Session session = new Session(ModeratedFlow.STUDY_ID, "Study", "p1", ModeratedFlow.CHANNEL_ID, "", "101", "102");
        Intent intent = new Intent(app, CheckInternetActivity.class)
                .putExtra("CheckInternetActivity.study", new Study(ModeratedFlow.STUDY_ID, "Study", "About", null, null, Arrays.asList("CAMERA")))
                .putExtra("CheckInternetActivity.session", session)
                .putExtra("CheckInternetActivity.token", new AuthToken("old", "old"));
        CheckInternetActivity activity = Robolectric.buildActivity(CheckInternetActivity.class, intent).setup().get();

        // Both RTC tokens (video uid, screen-share uid) come from the backend.
        assertTrue(JoinFlow.await(() -> activity.token != null && activity.token.token.startsWith("rtc-")
                && activity.token.tokenUser.startsWith("rtc-") && !activity.token.token.equals(activity.token.tokenUser)));
        assertEquals(AgoraService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        service.messenger = new Messenger(activity.messengerHandler);
        activity.binding.continueButton.setText(activity.getString(2131820610));
        activity.binding.continueButton.performClick();
        // A poor quality (4) arrives through the engine's handler and the service's messenger.
        service.eventHandler.onLastmileQuality(4);
        assertTrue(JoinFlow.await(() -> activity.binding.layoutConnectionPoor.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.binding.layoutConnectionGood.getVisibility());
        assertEquals(activity.getString(R.string.generic_button_text_next), activity.binding.continueButton.getText().toString());

        activity.binding.continueButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
