package com.qualevio.participant.features.moderated;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualevio.participant.common.models.Session;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Shared steps of the moderated tests: joining study 731560 as StudyDetail does, and waiting on the looper. */
public final class ModeratedFlow {
    public static final String STUDY_ID = "3f6b2a9c-1d47-4e8a-9b0c-000000000002";
    public static final String CHANNEL_ID = "b41c7e52-8a90-4f3d-a6e1-000000000101";

    /** The moderate-participant call of StudyDetail, its answer made into the Session as ModerateHandler makes it. */
    public static Session join(String name) throws Exception {
        String body = "{\"name\":\"" + name + "\",\"email\":\"\",\"study_id\":\"" + STUDY_ID + "\",\"channel_id\":\"" + CHANNEL_ID + "\"}";
        Request request = new Request.Builder().url("http://127.0.0.1:8089/api/moderated/participants")
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject p = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return new Session(STUDY_ID, "Banking app interview", p.get("id").getAsString(), "",
                    p.get("channel_id").getAsString(), p.get("video_id").getAsString(), p.get("screen_share_id").getAsString());
        }
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
