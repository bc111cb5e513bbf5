/*
 * Reacts to broadcast intents by their action, logging screen on, screen off and device unlock,
 * and logging a warning for any other action.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import app.state.AppState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qualevio.participant.services.impl.AgoraService;

public final class ScreenStateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");

        // A missing intent or action is ignored without logging.
        if (intent == null) return;

        String action = intent.getAction();
        if (action == null) return;

        switch (action) {
            case "android.intent.action.SCREEN_ON":
                Log.d("ScreenReceiver", "Screen ON");
                break;

            case "android.intent.action.SCREEN_OFF":
                Log.d("ScreenReceiver", "Screen OFF");

                // The screen turning off stops AgoraService through the application context and
                // sets the recordStopPending flag. Screen on and unlock are only logged, and nothing
                // restarts the service.
                Intent stopIntent = new Intent(context.getApplicationContext(), AgoraService.class);
                // The application context both builds and stops the intent.
                context.getApplicationContext().stopService(stopIntent);

                AppState.recordStopPending = true;
                break;

            case "android.intent.action.USER_PRESENT":
                Log.d("ScreenReceiver", "User unlocked the device");
                break;

            default:
                // Any other action delivered here is only logged as a warning.
                Log.w("ScreenReceiver", "Unhandled action: " + action);
                break;
        }
    }
}
