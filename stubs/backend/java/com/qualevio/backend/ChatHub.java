package com.qualevio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Stands for the chat socket of the moderated interview (ws/channel/participant?token=...): the
 * clients of one channel get each other's text frames as they were sent, and every client of a
 * channel gets the users list (SocketReceiveResponse shape) whenever a client joins or leaves.
 * A moderator is just another client of the channel (role "moderator").
 */
final class ChatHub {

    /** One socket client of a channel. */
    static final class Client {
        final String channel;
        final String name;
        final String videoUserId;
        final String role;
        WebSocket socket;

        Client(String channel, String name, String videoUserId, String role) {
            this.channel = channel;
            this.name = name;
            this.videoUserId = videoUserId;
            this.role = role;
        }
    }

    private final Map<String, List<Client>> channels = new HashMap<>();

    /** The listener that serves one client's socket once the upgrade is done. */
    WebSocketListener listener(Client client) {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                join(client, webSocket);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                relay(client, text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                leave(client);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                leave(client);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                leave(client);
            }
        };
    }

    synchronized void join(Client client, WebSocket socket) {
        client.socket = socket;
        channels.computeIfAbsent(client.channel, c -> new ArrayList<>()).add(client);
        sendUsers(client.channel);
    }

    synchronized void relay(Client from, String text) {
        for (Client other : channels.getOrDefault(from.channel, List.of())) {
            if (other != from) {
                other.socket.send(text);
            }
        }
    }

    synchronized void leave(Client client) {
        List<Client> clients = channels.get(client.channel);
        if (clients != null && clients.remove(client)) {
            sendUsers(client.channel);
        }
    }

    synchronized void closeAll() {
        for (List<Client> clients : channels.values()) {
            for (Client client : new ArrayList<>(clients)) {
                client.socket.close(1001, "server stopping");
            }
        }
        channels.clear();
    }

    private void sendUsers(String channel) {
        List<Client> clients = channels.getOrDefault(channel, List.of());
        JsonArray users = new JsonArray();
        for (Client client : clients) {
            JsonObject user = new JsonObject();
            user.addProperty("name", client.name);
            user.addProperty("video_user_id", client.videoUserId);
            user.addProperty("role", client.role);
            users.add(user);
        }
        JsonObject frame = new JsonObject();
        frame.addProperty("type", "users");
        frame.addProperty("channel", channel);
        frame.add("users", users);
        String text = frame.toString();
        for (Client client : clients) {
            client.socket.send(text);
        }
    }
}
