/*
 * Exercises the recording service the interview screen binds, whose bind Intent carries the video
 * token, channel name and uid, plus an optional Messenger for reports. The first test binds with a
 * Messenger, drains the main looper and checks the order of the reports, the foreground
 * notification (id 123, a registered channel, a content intent for TaskDetailActivity), and that
 * the stop action clears the engine, leaves the foreground and stops the service. The second
 * destroys the service without that action and checks the call is still left. RtcEngine.tokenOf
 * serves as the record of which uid holds a token in which channel, and each test destroys the
 * engine afterwards.
 */
package com.qualevio.participant.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.qualevio.participant.features.task.detail.presentation.TaskDetailActivity;

import io.agora.rtc2.RtcEngine;
import io.agora.rtm.RtmClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The interview's recording service: bound with the call's token, it joins, goes foreground and stops on its action. */
@RunWith(RobolectricTestRunner.class)
public class ModeratedVideoRecordingServiceTest {

    @After
    public void destroyEngines() {
        RtcEngine.destroy();
    }

    /** The service's Intent as the call screen binds it: the video token, channel and uid. */
    private static Intent callIntent(Application app) {
        // Keys are prefixed with the service's name; the uid goes in as an int.
        return new Intent(app, ModeratedVideoRecordingService.class)
                .putExtra("ModeratedVideoRecordingService.token", "rtc-token")
                .putExtra("ModeratedVideoRecordingService.channelname", "channel-1")
                .putExtra("ModeratedVideoRecordingService.uid", 101);
    }

    @Test
    public void boundItJoinsTheCallInTheForegroundAndItsStopActionEndsIt() {
        Application app = RuntimeEnvironment.getApplication();
        List<Message> received = new ArrayList<>();
        Handler screen = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(Message.obtain(msg));
            }
        };
        Intent intent = callIntent(app);
        intent.putExtra("ModeratedVideoRecordingService.messenger", new Messenger(screen));
        // Only created here; the join happens on onBind below.
        ModeratedVideoRecordingService service = Robolectric.buildService(ModeratedVideoRecordingService.class, intent).create().get();

        service.onBind(intent);
        // The reports are posted, so they arrive only once the main looper is drained.
        shadowOf(Looper.getMainLooper()).idle();

        // The screen gets the RTM client (what 11), the engine (arg1 0), then its own join (what 0, arg1 -1).
        assertTrue(received.get(0).what == 11 && received.get(0).obj instanceof RtmClient);
        assertTrue(received.get(1).obj == service.engine && received.get(1).arg1 == 0);
        // Matched anywhere in the list instead of by index, as the join report follows the first
        // two messages without a fixed place.
        assertTrue(received.stream().anyMatch(m -> m.what == 0 && m.arg1 == -1));

        assertEquals(123, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // A foreground notification needs its channel registered with NotificationManager on
        // Android 8 and later, so the channel is looked up by the notification's id.
        assertNotNull(((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(notification.getChannelId()));
        assertEquals(TaskDetailActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Sent as a start command carrying the stop action, with flags 0 and start id 1.
        service.onStartCommand(new Intent(app, ModeratedVideoRecordingService.class)
                .setAction("ModeratedVideoRecordingService.stopforeground"), 0, 1);
        assertNull(service.engine);
        assertTrue(shadowOf(service).isForegroundStopped());
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(ModeratedVideoRecordingService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void destroyedWithoutItsStopActionItStillLeavesTheCall() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = callIntent(app);
        // No Messenger here: binding has to join without one.
        ServiceController<ModeratedVideoRecordingService> service = Robolectric.buildService(ModeratedVideoRecordingService.class, intent).create();
        service.get().onBind(intent);
        // The join is recorded under the channel and uid taken from the Intent.
        assertEquals("rtc-token", RtcEngine.tokenOf("channel-1", 101));

        service.destroy();
        assertNull(service.get().engine);
        // Destroying alone clears the engine and removes the token, so the call is left without
        // the stop action.
        assertNull(RtcEngine.tokenOf("channel-1", 101));
    }
}
