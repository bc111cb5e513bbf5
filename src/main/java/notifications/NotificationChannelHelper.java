package notifications;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;

/**
 * The API 26 notification group and channel of the app's foreground services (AgoraService while
 * the screen is shared, ModeratedVideoRecordingService). The prepare steps stand where the build
 * checked the API level once; there is nothing left for them to do.
 */
public final class NotificationChannelHelper {
    public static final String GROUP_ID = "services";
    public static final String CHANNEL_ID = "service_channel";

    private NotificationChannelHelper() {
    }

    public static void prepareGroup() {
    }

    public static void prepareChannel() {
    }

    public static void prepareChannels() {
    }

    public static NotificationChannelGroup createGroup() {
        return new NotificationChannelGroup(GROUP_ID, "Services");
    }

    public static NotificationChannel createChannel() {
        return createChannel("Services");
    }

    public static NotificationChannel createChannel(String name) {
        return new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
    }

    /** Puts the channel in the services group. */
    public static void configureChannel(NotificationChannel channel) {
        channel.setGroup(GROUP_ID);
    }

    /** A running service is reported quietly: no sound, no vibration, no badge. */
    public static void applyChannelSettings(NotificationChannel channel) {
        channel.setSound(null, null);
        channel.enableVibration(false);
        channel.setShowBadge(false);
    }
}
