/*
 * Checks AgoraService's two outward effects under Robolectric. Binding creates its engine and
 * returns a ServiceBinder pointing back at the service, after which a channel join is reported to
 * the Messenger sent in the bind Intent. A screen-off broadcast handled by ScreenStateReceiver
 * stops the service and raises AppState.recordStopPending. The engine is destroyed after each test
 * so the next one starts without one.
 */
package com.qualevio.participant.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import app.agora.bridge.ServiceBinder;
import app.core.ScreenStateReceiver;
import app.state.AppState;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.RtcEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** AgoraService makes its engine when bound; a join is reported to the bound screen's messenger; screen off stops it. */
@RunWith(RobolectricTestRunner.class)
public class AgoraServiceTest {

    @After
    public void destroyEngines() {
        RtcEngine.destroy();
    }

    @Test
    public void bindingCreatesTheEngineAndAJoinReachesTheMessenger() {
        List<Message> received = new ArrayList<>();
        Handler screen = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied, because the looper recycles the original Message once handleMessage
                // returns.
                received.add(Message.obtain(msg));
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgoraService.class);
        // The service reads this Messenger from the bind Intent to report to the screen.
        intent.putExtra("AgoraService.messenger", new Messenger(screen));
        AgoraService service = Robolectric.buildService(AgoraService.class, intent).create().get();

        ServiceBinder binder = (ServiceBinder) service.onBind(intent);
        assertSame(service, binder.service);
        assertNotNull(service.engine);

        service.engine.joinChannel("token", "session-1", 1234, new ChannelMediaOptions());
        // The join report is posted to the main looper, so it is only received after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        // A join comes through as one message with what 1 and the engine as its obj.
        assertEquals(1, received.get(0).what);
        assertSame(service.engine, received.get(0).obj);
    }

    @Test
    public void screenOffStopsTheServiceAndFlagsTheTaskScreen() {
        // Reset first, as this static flag would otherwise keep a value set earlier in the same
        // run.
        AppState.recordStopPending = false;
        new ScreenStateReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_SCREEN_OFF));
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(AgoraService.class.getName(), stopped.getComponent().getClassName());
        assertTrue(AppState.recordStopPending);
    }
}
