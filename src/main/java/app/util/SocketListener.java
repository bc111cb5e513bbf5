package app.util;

import android.util.Log;

import app.moderated.ModeratedView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.qualevio.participant.features.moderated.model.SocketReceiveResponse;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Listens to the chat socket of the moderated call. Frames that list the users in the call are
 * handed to the screen; other frames are only logged.
 */
public final class SocketListener extends WebSocketListener {
    public final ModeratedView view;

    public SocketListener(ModeratedView view) {
        this.view = view;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        SocketReceiveResponse response = null;
        try {
            response = new Gson().fromJson(text, SocketReceiveResponse.class);
        } catch (JsonParseException e) {
            Log.w("SocketListener", "Unreadable frame: " + text);
        }
        if (response != null && response.getUsers() != null) {
            view.onUsersChanged(response.getUsers());
        } else {
            Log.d("SocketListener", "Frame: " + text);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.e("SocketListener", "Chat socket failed", t);
    }
}
