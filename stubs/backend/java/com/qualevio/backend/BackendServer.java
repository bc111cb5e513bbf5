/*
 * Runs an in-memory HTTP backend on a MockWebServer: start loads the studies file, puts the
 * server's base URL into it, fills missing fields and indexes each study by passcode and by id,
 * and from then on every request goes through handle. The media route needs no shared state, the
 * chat socket takes the lock only for its lookup, and every api/ route runs whole under one lock,
 * reading and changing the maps of participants, sessions, bearer tokens, recordings and video
 * tokens. An unmoderated flow must go participant, then session, then token, because the
 * recording, answer, stop and completion routes find their session by that bearer token. A
 * moderated flow goes participant, then video details, whose id opens the chat socket.
 */
package com.qualevio.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stands for the study backend the app talks to (REST under api/ and the chat socket under ws/):
 * a small working replacement, serving only what the app calls, with its state in memory. Routes:
 * <ul>
 * <li>GET api/studies/code/{code}: the study of a passcode; GET api/studies/{id}/moderated-task: a
 * moderated study's task;</li>
 * <li>POST api/studies/{id}/participants and api/moderated/participants: a participant joins;</li>
 * <li>POST api/participants/{id}/sessions: a session; POST api/participants/token: a bearer token;</li>
 * <li>GET api/rtc/token, api/rtm/token; POST api/moderated/sessions; GET api/moderated/videos/{id}:
 * the video tokens and details of a moderated call;</li>
 * <li>GET api/surveyor/studies/{id}: the task list; POST api/studies/{id}/sessions/{sid}/answers: an
 * answer; PUT api/sessions/{sid}/tasks/{tid}: a task's status;</li>
 * <li>POST api/sessions/{sid}/recordings, api/sessions/{sid}/recordings/{rid}/stop,
 * api/sessions/{sid}/stop, api/studies/{id}/vendor/complete: recordings and completion;</li>
 * <li>GET media/{name}: the images and pages the tasks point at; GET ws/channel/participant?token=…:
 * the chat socket.</li>
 * </ul> Studies come from a JSON file ({"studies": {"<6-char code>": study}});
 * the string "${base_url}" in that file becomes this server's base URL. Participants, sessions,
 * bearer tokens, RTC/RTM tokens, recordings, answers and task statuses are created and checked here.
 * Errors: 400 {"message", "errors": [{"param", "message", "code"}]}, 401 {"message": "Unauthorized"},
 * 404 {"message": "Not found"}.
 * Start: {@code new BackendServer().start(8089, Paths.get("stubs/backend/studies.json"))}, or main.
 */
public final class BackendServer {

    /**
     * The port main uses when no argument gives one.
     */
    public static final int DEFAULT_PORT = 8089;

    /** A participant of a study (moderated ones also have numeric video and screen-share uids). */
    public static final class Participant {
        /**
         * A random UUID from newParticipant; the key of the participants map and the id that
         * session creation takes in its path.
         */
        public String id;
        public String studyId;
        public String name;
        public String email;
        public String phoneNumber;
        /**
         * Set only by moderateParticipant; createSession answers 404 for such a participant, and
         * only these can get a video token, video details or a participant chat socket.
         */
        public boolean moderated;
        /**
         * The study's moderated_task id; videoToken compares the request's channel_id with it, and
         * the chat socket joins this channel.
         */
        public String channelId;
        /**
         * A numeric uid from nextUid; videoDetails finds the participant by it, and the video
         * token and the participant's chat identity use it.
         */
        public String videoId;
        /**
         * Always the uid right after videoId, e.g. 1002 when videoId is 1001.
         */
        public String screenShareId;
        /** The chat socket token (ModeratedCallResponse.id), made by the video details call. */
        public String callId;
        /**
         * An ISO-8601 instant; participantJson returns it as both created_at and updated_at.
         */
        public String createdAt;
    }

    /** A participant's session of an unmoderated study. */
    public static final class Session {
        /**
         * A UUID that knownChannel also accepts as an RTC channel name.
         */
        public String id;
        public String studyId;
        public String participantId;
        /**
         * The free text of the creation or the last stop call; startRecording refuses a new
         * recording once it is exactly COMPLETED.
         */
        public String status;
        public String createdAt;
        /**
         * Moved forward by stops, stored answers and task status updates, and returned in each
         * session task.
         */
        public String updatedAt;
        /** The bearer tokens issued for this session. */
        public final List<String> tokens = new ArrayList<>();
        /**
         * Kept only when a token request carries vendor_details as an object; a later request
         * without it leaves the earlier value in place.
         */
        public JsonObject vendorDetails;
        /** The vendor completion call's ids, once it was made. */
        public JsonObject vendorCompletion;
        /** Task id to session task id. */
        public final Map<String, String> sessionTaskIds = new LinkedHashMap<>();
        /** Task id to status (CREATED, then what the app sends). */
        public final Map<String, String> taskStatuses = new LinkedHashMap<>();
        /** The stored answers: the request bodies of the store call, in order. */
        public final List<JsonObject> answers = new ArrayList<>();
        /**
         * The same objects as in the server-wide recordings map, which stopRecording searches by
         * id.
         */
        public final List<Recording> recordings = new ArrayList<>();
    }

    /** A recording of a session. */
    public static final class Recording {
        public String id;
        public String sessionId;
        /**
         * STARTED when created, STOPPED after the stop call.
         */
        public String status;
        /** The two uids of the start request (camera and screen share). */
        public String videoId;
        public String screenShareId;
        /**
         * Sent to the app as created_at.
         */
        public String startedAt;
        public String stoppedAt;
    }

    /**
     * HTML escaping is off so characters such as < and = in strings reach the app as written
     * rather than as unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * The source of every bearer token, RTC and RTM token and chat call id, through randomHex.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Guards all the maps below and nextUid: start holds it while indexing studies, handle holds
     * it around api, and chatSocket holds it for its lookup.
     */
    private final Object lock = new Object();
    /**
     * Keyed by the file's codes; its study objects are the same ones as in studiesById, so
     * normalise's additions show through both maps.
     */
    private final Map<String, JsonObject> studiesByCode = new LinkedHashMap<>();
    private final Map<String, JsonObject> studiesById = new LinkedHashMap<>();
    private final Map<String, Participant> participants = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    /**
     * Bearer token to session; entries are never removed, so every token issued for a session
     * stays valid.
     */
    private final Map<String, Session> sessionsByToken = new HashMap<>();
    private final Map<String, Recording> recordings = new HashMap<>();
    /**
     * Keyed by "channel/uid", so a pair gets one token and later calls for it return the same one.
     */
    private final Map<String, String> rtcTokens = new HashMap<>();
    /**
     * Keyed by uid alone, one token per uid for the server's life.
     */
    private final Map<String, String> rtmTokens = new HashMap<>();
    private final ChatHub chat = new ChatHub();
    /**
     * Starts at 1001 and grows by two for each moderated participant, so no uid is handed out
     * twice while the server runs.
     */
    private int nextUid = 1001;
    /**
     * Null until start; port, baseUrl and stop need start to have run first.
     */
    private MockWebServer server;

    /** Listens on 127.0.0.1:port (0 = any free port) and serves the studies of the given file. */
    public BackendServer start(int port, Path studiesJson) throws IOException {
        String text = new String(Files.readAllBytes(studiesJson), StandardCharsets.UTF_8);
        // Checked before the server exists, so a file without "studies" throws without binding a
        // port; text that is not JSON throws from the parser here too.
        if (!JsonParser.parseString(text).getAsJsonObject().has("studies")) {
            throw new IOException(studiesJson + " has no \"studies\" object");
        }
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // MockWebServer calls this on its own threads, once per request.
                return handle(request);
            }
        });
        // Held from the start of listening until the studies are indexed, so a request that
        // arrives as soon as the port opens waits for the maps instead of seeing them empty.
        synchronized (lock) {
            server.start(InetAddress.getByName("127.0.0.1"), port);
            // The port is only known after start, so the substitution has to come here; with port
            // 0 the port actually chosen is what goes into the studies' URLs.
            JsonObject studies = JsonParser.parseString(text.replace("${base_url}", baseUrl()))
                    .getAsJsonObject().getAsJsonObject("studies");
            for (Map.Entry<String, JsonElement> entry : studies.entrySet()) {
                JsonObject study = entry.getValue().getAsJsonObject();
                // Normalised before indexing, so every route can rely on fields such as type,
                // status, active and tasks being present.
                normalise(entry.getKey(), study);
                studiesByCode.put(entry.getKey(), study);
                // A second study with the same id replaces the first in this map, while both codes
                // stay in studiesByCode.
                studiesById.put(str(study, "id"), study);
            }
        }
        return this;
    }

    public void stop() throws IOException {
        // Chat sockets are closed before the server shuts down.
        chat.closeAll();
        server.shutdown();
    }

    public int port() {
        return server.getPort();
    }

    /** "http://127.0.0.1:port/", the app's base_url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public List<Participant> participants() {
        synchronized (lock) {
            // A copy taken under the lock, so a caller can iterate while requests keep changing
            // the map; the Participant objects inside are the live ones.
            return new ArrayList<>(participants.values());
        }
    }

    public List<Session> sessions() {
        synchronized (lock) {
            return new ArrayList<>(sessions.values());
        }
    }

    public Session session(String id) {
        synchronized (lock) {
            return sessions.get(id);
        }
    }

    /** Usage: BackendServer [port] [studies.json]; defaults 8089 and stubs/backend/studies.json. */
    public static void main(String[] args) throws Exception {
        // A port argument that is not a number makes parseInt throw before anything starts.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path studies = Paths.get(args.length > 1 ? args[1] : "stubs/backend/studies.json");
        BackendServer backend = new BackendServer().start(port, studies);
        // Keeps the main thread blocked until the shutdown hook has stopped the server, so the
        // process serves requests until it is interrupted.
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                backend.stop();
            } catch (IOException ignored) {
            }
            stopped.countDown();
        }));
        System.out.println("Backend replacement on " + backend.baseUrl() + " with studies "
                + backend.studiesByCode.keySet() + " (Ctrl-C stops it)");
        stopped.await();
    }

    // ---- dispatch ----

    private MockResponse handle(RecordedRequest request) {
        // A request without a URL or method gets a plain 404.
        HttpUrl url = request.getRequestUrl();
        String method = request.getMethod();
        if (url == null || method == null) {
            return notFound();
        }
        // Decoded path segments; a trailing slash yields an empty last segment, which no "*" in is
        // will match.
        List<String> p = url.pathSegments();
        try {
            // Handled before the lock because chatSocket takes it itself for the lookup and then
            // returns the upgrade outside it.
            if (is(p, "ws", "channel", "participant") && method.equals("GET")) {
                return chatSocket(url);
            }
            // The media route reads no shared state, so it runs without the lock.
            if (p.size() == 2 && p.get(0).equals("media") && method.equals("GET")) {
                return media(p.get(1));
            }
            // Every api route runs under the lock, so requests that change the maps are applied
            // one at a time.
            synchronized (lock) {
                return api(method, p, url, request);
            }
        } catch (RuntimeException e) {
            // a body that is not JSON, or not the expected shape
            return badRequest(error("body", "Malformed request: " + e.getMessage(), "invalid"));
        }
    }

    /**
     * Matches by method and exact segment count, and the first pattern that matches answers; any
     * other method or path gets 404. For example POST api/sessions/s1/recordings/r1/stop has seven
     * segments, so only the stop-recording pattern fits and the five-segment stop-session one does
     * not. The Authorization header is read once and handed to the routes that check a bearer
     * token.
     */
    private MockResponse api(String method, List<String> p, HttpUrl url, RecordedRequest request) {
        String auth = request.getHeader("Authorization");
        if (method.equals("GET")) {
            if (is(p, "api", "studies", "code", "*")) return getStudy(p.get(3));
            if (is(p, "api", "studies", "*", "moderated-task")) return moderatedTask(p.get(2));
            if (is(p, "api", "rtc", "token")) return rtcToken(url);
            if (is(p, "api", "rtm", "token")) return rtmToken(url);
            if (is(p, "api", "moderated", "videos", "*")) return videoDetails(p.get(3));
            if (is(p, "api", "surveyor", "studies", "*")) return taskList(p.get(3));
        } else if (method.equals("POST")) {
            // body() parses the request JSON here; text that is not a JSON object throws, and
            // handle turns that into a 400 Malformed request.
            if (is(p, "api", "studies", "*", "participants")) return participate(p.get(2), body(request));
            if (is(p, "api", "moderated", "participants")) return moderateParticipant(body(request));
            if (is(p, "api", "participants", "*", "sessions")) return createSession(p.get(2), body(request));
            if (is(p, "api", "participants", "token")) return requestToken(body(request));
            if (is(p, "api", "moderated", "sessions")) return videoToken(body(request));
            if (is(p, "api", "sessions", "*", "recordings")) return startRecording(auth, p.get(2), body(request));
            if (is(p, "api", "studies", "*", "sessions", "*", "answers"))
                return storeAnswer(auth, p.get(2), p.get(4), body(request));
            if (is(p, "api", "sessions", "*", "stop")) return stopSession(auth, p.get(2), body(request));
            if (is(p, "api", "sessions", "*", "recordings", "*", "stop"))
                return stopRecording(auth, p.get(2), p.get(4), body(request));
            // The completion call reads its ids from the query string, not from a body.
            if (is(p, "api", "studies", "*", "vendor", "complete")) return vendorComplete(auth, p.get(2), url);
        } else if (method.equals("PUT")) {
            if (is(p, "api", "sessions", "*", "tasks", "*")) return updateTaskStatus(p.get(2), p.get(4), body(request));
        }
        return notFound();
    }

    // ---- studies ----

    private MockResponse getStudy(String code) {
        // An unknown code gets a 404 carrying an errors array, unlike notFound's bare message.
        JsonObject study = studiesByCode.get(code);
        if (study == null) {
            JsonObject body = new JsonObject();
            body.addProperty("message", "Study not found");
            JsonArray errors = new JsonArray();
            errors.add(error("code", "No study has the code " + code + ".", "not_found"));
            body.add("errors", errors);
            return json(404, body);
        }
        // Only the listed fields are copied, so other study data such as participant answers'
        // rules stay in the file except participant_validation, which is listed.
        JsonObject out = pick(study, "id", "name", "description", "active", "status", "type", "device_type",
                "device_permissions", "participant_validation", "created_at", "updated_at");
        JsonArray tasks = new JsonArray();
        // normalise guarantees a tasks array, so this loop never sees null.
        for (JsonElement task : study.getAsJsonArray("tasks")) {
            tasks.add(pick(task.getAsJsonObject(), "id", "name", "description", "url", "deleted", "created_at",
                    "updated_at"));
        }
        out.add("tasks", tasks);
        return json(200, out);
    }

    private MockResponse taskList(String studyId) {
        JsonObject study = studiesById.get(studyId);
        if (study == null) return notFound();
        // Found by study id rather than code, and unlike getStudy it also returns each task's type
        // and options.
        JsonObject out = pick(study, "active", "code", "description", "device_permissions", "device_type", "id",
                "interview_script", "is_demo", "landing_page_url", "name", "recording_host", "status", "type");
        JsonArray tasks = new JsonArray();
        for (JsonElement element : study.getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject();
            JsonObject t = pick(task, "description", "id", "image_url", "index", "name", "recording_host",
                    "task_type_id");
            // normalise guarantees a task_type object with its four fields, so pick finds them.
            t.add("task_type", pick(task.getAsJsonObject("task_type"), "description", "is_active",
                    "is_image_required", "type"));
            JsonArray options = new JsonArray();
            for (JsonElement option : task.getAsJsonArray("task_options")) {
                options.add(pick(option.getAsJsonObject(), "description", "id", "label", "task_id", "value"));
            }
            t.add("task_options", options);
            tasks.add(t);
        }
        out.add("tasks", tasks);
        return json(200, out);
    }

    // ---- participants ----

    private MockResponse participate(String studyId, JsonObject body) {
        JsonObject study = studiesById.get(studyId);
        if (study == null) return notFound();
        List<JsonObject> errors = new ArrayList<>();
        // study_id in the body is optional on this route; only a present value that differs from
        // the path id is an error.
        String bodyStudy = str(body, "study_id");
        if (bodyStudy != null && !bodyStudy.equals(studyId)) {
            errors.add(error("study_id", "The study id does not match the study.", "invalid"));
        }
        // normalise gives type at least an empty string, so equals never runs on null.
        if (str(study, "type").equals("MODERATED")) {
            errors.add(error("study_id", "This study is moderated.", "invalid"));
        }
        // All checks add to one list, so a single 400 names every problem, e.g. a moderated,
        // closed study with a missing required email gives three errors.
        checkOpen(study, errors);
        checkRequired(study, body, errors);
        if (!errors.isEmpty()) return badRequest(errors);
        Participant participant = newParticipant(study, body);
        participants.put(participant.id, participant);
        return json(200, participantJson(participant));
    }

    private MockResponse moderateParticipant(JsonObject body) {
        // Unlike participate, this route takes the study only from the body, so it must be
        // present.
        String studyId = str(body, "study_id");
        if (empty(studyId)) return badRequest(error("study_id", "Study id is required.", "required"));
        JsonObject study = studiesById.get(studyId);
        if (study == null) return notFound();
        List<JsonObject> errors = new ArrayList<>();
        if (!str(study, "type").equals("MODERATED")) {
            errors.add(error("study_id", "This study is not moderated.", "invalid"));
        }
        String channel = str(body, "channel_id");
        // A study without moderated_task yields null here, because str accepts a null object.
        String studyChannel = str(study.getAsJsonObject("moderated_task"), "id");
        // A missing or blank channel_id is accepted, and the participant is still placed on the
        // study's channel.
        if (!empty(channel) && !channel.equals(studyChannel)) {
            errors.add(error("channel_id", "Unknown channel.", "invalid"));
        }
        checkOpen(study, errors);
        checkRequired(study, body, errors);
        if (!errors.isEmpty()) return badRequest(errors);
        Participant participant = newParticipant(study, body);
        participant.moderated = true;
        participant.channelId = studyChannel;
        // Two consecutive uids per participant: 1001 and 1002 for the first, 1003 and 1004 for the
        // second.
        participant.videoId = String.valueOf(nextUid++);
        participant.screenShareId = String.valueOf(nextUid++);
        participants.put(participant.id, participant);
        JsonObject out = participantJson(participant);
        out.addProperty("channel_id", participant.channelId);
        out.addProperty("video_id", participant.videoId);
        out.addProperty("screen_share_id", participant.screenShareId);
        out.addProperty("study_id", participant.studyId);
        return json(200, out);
    }

    private MockResponse moderatedTask(String studyId) {
        JsonObject study = studiesById.get(studyId);
        if (study == null) return notFound();
        if (!str(study, "type").equals("MODERATED")) {
            return badRequest(error("study_id", "This study is not moderated.", "invalid"));
        }
        // Fields absent from moderated_task come out as JSON nulls, since str gives null and
        // addProperty stores it as null.
        JsonObject task = study.getAsJsonObject("moderated_task");
        JsonObject out = new JsonObject();
        out.addProperty("id", str(task, "id"));
        out.addProperty("name", str(task, "name"));
        out.addProperty("study_id", studyId);
        out.addProperty("created_at", str(study, "created_at"));
        out.addProperty("updated_at", str(study, "updated_at"));
        return json(200, out);
    }

    private static void checkOpen(JsonObject study, List<JsonObject> errors) {
        // After normalise both fields exist; active false, or any status but IN_PROGRESS,
        // including the empty default, closes the study.
        if (!study.get("active").getAsBoolean() || !str(study, "status").equals("IN_PROGRESS")) {
            errors.add(error("study_id", "This study is not accepting participants.", "closed"));
        }
    }

    private static void checkRequired(JsonObject study, JsonObject body, List<JsonObject> errors) {
        JsonObject validation = study.getAsJsonObject("participant_validation");
        String[][] fields = {{"name", "Name"}, {"email", "Email"}, {"phone_number", "Phone number"}};
        for (String[] field : fields) {
            JsonObject rule = validation == null ? null : validation.getAsJsonObject(field[0]);
            boolean required = rule != null && rule.has("required") && rule.get("required").getAsBoolean();
            if (required && empty(str(body, field[0]))) {
                errors.add(error(field[0], field[1] + " is required.", "required"));
            }
        }
        String email = str(body, "email");
        if (!empty(email) && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.add(error("email", "Email is not valid.", "invalid"));
        }
    }

    /**
     * Fields absent from the body stay null here; participantJson sends them as empty strings.
     */
    private Participant newParticipant(JsonObject study, JsonObject body) {
        Participant participant = new Participant();
        participant.id = UUID.randomUUID().toString();
        participant.studyId = str(study, "id");
        participant.name = str(body, "name");
        participant.email = str(body, "email");
        participant.phoneNumber = str(body, "phone_number");
        participant.createdAt = Instant.now().toString();
        return participant;
    }

    private static JsonObject participantJson(Participant participant) {
        JsonObject out = new JsonObject();
        out.addProperty("id", participant.id);
        out.addProperty("name", orEmpty(participant.name));
        out.addProperty("email", orEmpty(participant.email));
        out.addProperty("phone_number", orEmpty(participant.phoneNumber));
        out.addProperty("created_at", participant.createdAt);
        out.addProperty("updated_at", participant.createdAt);
        return out;
    }

    // ---- sessions and bearer tokens ----

    private MockResponse createSession(String participantId, JsonObject body) {
        Participant participant = participants.get(participantId);
        // A moderated participant gets 404 here, the same as an unknown one.
        if (participant == null || participant.moderated) return notFound();
        String status = str(body, "status");
        // Any non-blank status is accepted and stored as it is.
        if (empty(status)) return badRequest(error("status", "Status is required.", "required"));
        Session session = new Session();
        session.id = UUID.randomUUID().toString();
        session.studyId = participant.studyId;
        session.participantId = participant.id;
        session.status = status;
        session.createdAt = Instant.now().toString();
        session.updatedAt = session.createdAt;
        // Each task of the study gets a fresh session task id and the status CREATED, so a study
        // with two tasks gives two entries, both CREATED.
        for (JsonElement task : studiesById.get(participant.studyId).getAsJsonArray("tasks")) {
            String taskId = str(task.getAsJsonObject(), "id");
            session.sessionTaskIds.put(taskId, UUID.randomUUID().toString());
            session.taskStatuses.put(taskId, "CREATED");
        }
        sessions.put(session.id, session);
        JsonObject out = new JsonObject();
        out.addProperty("id", session.id);
        out.addProperty("status", session.status);
        out.addProperty("study_id", session.studyId);
        out.addProperty("participant_id", session.participantId);
        out.addProperty("created_at", session.createdAt);
        out.addProperty("updated_at", session.updatedAt);
        JsonArray tasks = new JsonArray();
        for (String taskId : session.sessionTaskIds.keySet()) {
            tasks.add(sessionTaskJson(session, taskId));
        }
        out.add("tasks", tasks);
        return json(200, out);
    }

    private MockResponse requestToken(JsonObject body) {
        List<JsonObject> errors = new ArrayList<>();
        for (String field : new String[]{"study_id", "session_id", "participant_id"}) {
            if (empty(str(body, field))) errors.add(error(field, field + " is required.", "required"));
        }
        if (!errors.isEmpty()) return badRequest(errors);
        // Only looked up once all three fields are present, so a request missing fields gets 400
        // before an unknown session could give 404.
        Session session = sessions.get(str(body, "session_id"));
        if (session == null) return notFound();
        if (!session.studyId.equals(str(body, "study_id"))) {
            errors.add(error("study_id", "The session does not belong to this study.", "invalid"));
        }
        if (!session.participantId.equals(str(body, "participant_id"))) {
            errors.add(error("participant_id", "The session does not belong to this participant.", "invalid"));
        }
        if (!errors.isEmpty()) return badRequest(errors);
        if (body.has("vendor_details") && body.get("vendor_details").isJsonObject()) {
            session.vendorDetails = body.getAsJsonObject("vendor_details");
        }
        // 24 random bytes, so 48 hex characters.
        String token = randomHex(24);
        // A session may collect many tokens, and all of them keep working.
        session.tokens.add(token);
        sessionsByToken.put(token, session);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("token", token);
        out.addProperty("message", "Token created");
        return json(200, out);
    }

    /** The session of a valid "Bearer <token>" header, or null. */
    private Session authorised(String authorization) {
        // The scheme is matched without regard to case and the rest is trimmed, so "bearer  abc "
        // finds the session of token abc.
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        return sessionsByToken.get(authorization.substring(7).trim());
    }

    // ---- RTC / RTM tokens, moderated call ----

    private MockResponse rtcToken(HttpUrl url) {
        String channel = url.queryParameter("channel");
        String uid = url.queryParameter("uid");
        List<JsonObject> errors = new ArrayList<>();
        if (empty(channel)) errors.add(error("channel", "channel is required.", "required"));
        // Only ASCII digits are accepted, so "-5" or "1.0" is refused.
        if (empty(uid) || !uid.matches("\\d+")) errors.add(error("uid", "uid must be a number.", "invalid"));
        if (!errors.isEmpty()) return badRequest(errors);
        // The channel must be a session id or a study's moderated_task id, else 404.
        if (!knownChannel(channel)) return notFound();
        JsonObject out = new JsonObject();
        out.addProperty("rtcToken", rtcTokenFor(channel, uid));
        return json(200, out);
    }

    private MockResponse rtmToken(HttpUrl url) {
        String uid = url.queryParameter("uid");
        if (empty(uid)) return badRequest(error("uid", "uid is required.", "required"));
        JsonObject out = new JsonObject();
        // Any non-blank uid gets a token, made on first request and returned again afterwards.
        out.addProperty("rtmToken", rtmTokens.computeIfAbsent(uid, u -> "rtm-" + randomHex(16)));
        return json(200, out);
    }

    private String rtcTokenFor(String channel, String uid) {
        // Example: channel c1 and uid 1001 share the key "c1/1001", so rtcToken and videoToken
        // return the same token for that pair.
        return rtcTokens.computeIfAbsent(channel + "/" + uid, k -> "rtc-" + randomHex(16));
    }

    /**
     * Scans every study for a moderated_task with this id after the session check fails.
     */
    private boolean knownChannel(String channel) {
        if (sessions.containsKey(channel)) return true;
        for (JsonObject study : studiesById.values()) {
            if (study.has("moderated_task") && channel.equals(str(study.getAsJsonObject("moderated_task"), "id"))) {
                return true;
            }
        }
        return false;
    }

    private MockResponse videoToken(JsonObject body) {
        String channel = str(body, "channel_id");
        String participantId = str(body, "participant_id");
        List<JsonObject> errors = new ArrayList<>();
        if (empty(channel)) errors.add(error("channel_id", "channel_id is required.", "required"));
        if (empty(participantId)) errors.add(error("participant_id", "participant_id is required.", "required"));
        if (!errors.isEmpty()) return badRequest(errors);
        Participant participant = participants.get(participantId);
        if (participant == null || !participant.moderated) return notFound();
        if (!channel.equals(participant.channelId)) {
            return badRequest(error("channel_id", "The participant is not in this channel.", "invalid"));
        }
        JsonObject out = new JsonObject();
        // The token is always for the participant's camera uid, never for its screen-share uid.
        out.addProperty("rtcToken", rtcTokenFor(channel, participant.videoId));
        return json(200, out);
    }

    private MockResponse videoDetails(String videoId) {
        Participant participant = null;
        // The whole map is scanned with no break, so if two participants had this uid the later
        // one would win.
        for (Participant candidate : participants.values()) {
            if (candidate.moderated && videoId.equals(candidate.videoId)) participant = candidate;
        }
        if (participant == null) return notFound();
        // Made on first call and then kept, so repeated calls return the same id, and the chat
        // socket accepts only that id.
        if (participant.callId == null) participant.callId = randomHex(24);
        JsonObject out = new JsonObject();
        out.addProperty("id", participant.callId);
        out.addProperty("channel_id", participant.channelId);
        out.addProperty("participant_id", participant.id);
        out.addProperty("video_id", participant.videoId);
        out.addProperty("screen_share_id", participant.screenShareId);
        out.addProperty("name", orEmpty(participant.name));
        return json(200, out);
    }

    // ---- WS: chat socket ----

    /**
     * ws/channel/participant?token=<ModeratedCallResponse.id> joins that participant's channel. A
     * moderator joins with &role=moderator (the token, or channel=<channel id>), optional name and uid.
     */
    private MockResponse chatSocket(HttpUrl url) {
        String token = url.queryParameter("token");
        boolean moderator = "moderator".equals(url.queryParameter("role"));
        ChatHub.Client client = null;
        synchronized (lock) {
            Participant caller = null;
            for (Participant candidate : participants.values()) {
                // A null token matches no one, and participants whose details were never fetched
                // have no callId to match.
                if (token != null && token.equals(candidate.callId)) caller = candidate;
            }
            if (moderator) {
                // For a moderator the token's channel wins over the channel query parameter;
                // either way it must pass knownChannel.
                String channel = caller != null ? caller.channelId : url.queryParameter("channel");
                if (channel != null && knownChannel(channel)) {
                    String name = url.queryParameter("name");
                    String uid = url.queryParameter("uid");
                    // Without the optional parameters a moderator joins as name Moderator with uid
                    // 1.
                    client = new ChatHub.Client(channel, name != null ? name : "Moderator",
                            uid != null ? uid : "1", "moderator");
                }
            } else if (caller != null) {
                // A participant's chat identity is its name, or empty, with its camera uid.
                client = new ChatHub.Client(caller.channelId, orEmpty(caller.name), caller.videoId, "participant");
            }
        }
        // No moderator channel that passes and no matching participant token give 401.
        if (client == null) return unauthorised();
        // The upgrade is built outside the lock; chat.listener ties the socket to this client.
        return new MockResponse().withWebSocketUpgrade(chat.listener(client));
    }

    // ---- recordings and completion ----

    private MockResponse startRecording(String auth, String sessionId, JsonObject body) {
        // Checks run in this order: a known token, then an existing session, then that the token
        // belongs to it, so another participant's session gives 401 while an unknown one gives
        // 404.
        Session session = authorised(auth);
        if (session == null) return unauthorised();
        if (!sessions.containsKey(sessionId)) return notFound();
        if (!session.id.equals(sessionId)) return unauthorised();
        List<JsonObject> errors = new ArrayList<>();
        for (String field : new String[]{"video_id", "screen_share_id"}) {
            if (empty(str(body, field))) errors.add(error(field, field + " is required.", "required"));
        }
        if (!errors.isEmpty()) return badRequest(errors);
        // Only the exact status COMPLETED blocks a new recording; other statuses allow any number
        // of them.
        if (session.status.equals("COMPLETED")) {
            return badRequest(error("session_id", "The session is already completed.", "invalid"));
        }
        Recording recording = new Recording();
        recording.id = UUID.randomUUID().toString();
        recording.sessionId = sessionId;
        recording.status = "STARTED";
        recording.videoId = str(body, "video_id");
        recording.screenShareId = str(body, "screen_share_id");
        recording.startedAt = Instant.now().toString();
        session.recordings.add(recording);
        recordings.put(recording.id, recording);
        return json(200, recordingJson(recording));
    }

    private MockResponse stopSession(String auth, String sessionId, JsonObject body) {
        Session session = authorised(auth);
        if (session == null) return unauthorised();
        if (!sessions.containsKey(sessionId)) return notFound();
        if (!session.id.equals(sessionId)) return unauthorised();
        List<JsonObject> errors = stopErrors(session, body);
        if (!errors.isEmpty()) return badRequest(errors);
        // The session takes whatever status the stop call sends.
        session.status = str(body, "status");
        session.updatedAt = Instant.now().toString();
        return json(200, stopJson(session, null));
    }

    private MockResponse stopRecording(String auth, String sessionId, String recordingId, JsonObject body) {
        Session session = authorised(auth);
        if (session == null) return unauthorised();
        if (!sessions.containsKey(sessionId)) return notFound();
        if (!session.id.equals(sessionId)) return unauthorised();
        Recording recording = recordings.get(recordingId);
        // A recording of another session answers 404 exactly as an unknown recording id does.
        if (recording == null || !recording.sessionId.equals(sessionId)) return notFound();
        List<JsonObject> errors = stopErrors(session, body);
        if (!errors.isEmpty()) return badRequest(errors);
        recording.status = "STOPPED";
        recording.stoppedAt = Instant.now().toString();
        // Stopping a recording also sets the session's status from the same body.
        session.status = str(body, "status");
        session.updatedAt = recording.stoppedAt;
        return json(200, stopJson(session, recording));
    }

    /**
     * Both stop routes require a status and the participant_id of the session's own participant; a
     * blank id and a wrong id give different error codes.
     */
    private static List<JsonObject> stopErrors(Session session, JsonObject body) {
        List<JsonObject> errors = new ArrayList<>();
        if (empty(str(body, "status"))) errors.add(error("status", "Status is required.", "required"));
        String participantId = str(body, "participant_id");
        if (empty(participantId)) {
            errors.add(error("participant_id", "participant_id is required.", "required"));
        } else if (!participantId.equals(session.participantId)) {
            errors.add(error("participant_id", "The session does not belong to this participant.", "invalid"));
        }
        return errors;
    }

    private MockResponse vendorComplete(String auth, String studyId, HttpUrl url) {
        Session session = authorised(auth);
        if (session == null) return unauthorised();
        if (!studiesById.containsKey(studyId)) return notFound();
        // The token's session must belong to this study, else 401, so completion is tied to a
        // session even though the path names only the study.
        if (!session.studyId.equals(studyId)) return unauthorised();
        String project = url.queryParameter("respondent_project_id");
        String screener = url.queryParameter("respondent_screener_response_id");
        List<JsonObject> errors = new ArrayList<>();
        if (empty(project)) errors.add(error("respondent_project_id", "respondent_project_id is required.", "required"));
        if (empty(screener)) {
            errors.add(error("respondent_screener_response_id", "respondent_screener_response_id is required.", "required"));
        }
        if (!errors.isEmpty()) return badRequest(errors);
        // A repeated call replaces the stored ids with the new ones.
        session.vendorCompletion = new JsonObject();
        session.vendorCompletion.addProperty("respondent_project_id", project);
        session.vendorCompletion.addProperty("respondent_screener_response_id", screener);
        return json(200, stopJson(session, null));
    }

    private static JsonObject recordingJson(Recording recording) {
        JsonObject out = new JsonObject();
        out.addProperty("id", recording.id);
        out.addProperty("session_id", recording.sessionId);
        out.addProperty("status", recording.status);
        out.addProperty("created_at", recording.startedAt);
        return out;
    }

    /**
     * With a recording the id and status are the recording's, without one the session's;
     * session_id is always the session's.
     */
    private static JsonObject stopJson(Session session, Recording recording) {
        JsonObject out = new JsonObject();
        out.addProperty("id", recording != null ? recording.id : session.id);
        out.addProperty("status", recording != null ? recording.status : session.status);
        out.addProperty("session_id", session.id);
        return out;
    }

    // ---- answers and task statuses ----

    private MockResponse storeAnswer(String auth, String studyId, String sessionId, JsonObject body) {
        Session session = authorised(auth);
        if (session == null) return unauthorised();
        if (!sessions.containsKey(sessionId)) return notFound();
        if (!session.id.equals(sessionId)) return unauthorised();
        // A study in the path that is not the session's gives 404, not 401.
        if (!session.studyId.equals(studyId)) return notFound();
        List<JsonObject> errors = new ArrayList<>();
        String taskId = str(body, "task_id");
        String status = str(body, "status");
        if (empty(status)) errors.add(error("status", "Status is required.", "required"));
        // The task is only looked up when an id was sent, and a missing or unknown id both land in
        // the task == null branch with different messages.
        JsonObject task = empty(taskId) ? null : task(studyId, taskId);
        if (task == null) {
            errors.add(error("task_id", empty(taskId) ? "task_id is required." : "Unknown task.",
                    empty(taskId) ? "required" : "invalid"));
        } else if (body.has("task_options") && body.get("task_options").isJsonArray()) {
            for (JsonElement option : body.getAsJsonArray("task_options")) {
                String optionId = str(option.getAsJsonObject(), "id");
                if (empty(optionId) || !hasOption(task, optionId)) {
                    errors.add(error("task_options", "Unknown task option " + optionId + ".", "invalid"));
                }
            }
        }
        if (!errors.isEmpty()) return badRequest(errors);
        // The request body is kept whole, in arrival order, and the task's status becomes the
        // answer's status.
        session.answers.add(body);
        session.taskStatuses.put(taskId, status);
        session.updatedAt = Instant.now().toString();
        return json(200, sessionTaskJson(session, taskId));
    }

    private MockResponse updateTaskStatus(String sessionId, String taskId, JsonObject body) {
        Session session = sessions.get(sessionId);
        // The task must be one of the session's own tasks, so an id from another study gets 404.
        if (session == null || !session.taskStatuses.containsKey(taskId)) return notFound();
        String status = str(body, "status");
        if (empty(status)) return badRequest(error("status", "Status is required.", "required"));
        session.taskStatuses.put(taskId, status);
        session.updatedAt = Instant.now().toString();
        return json(200, sessionTaskJson(session, taskId));
    }

    private JsonObject task(String studyId, String taskId) {
        // studiesById always has this study here, because storeAnswer has already checked it is
        // the session's study.
        for (JsonElement task : studiesById.get(studyId).getAsJsonArray("tasks")) {
            if (taskId.equals(str(task.getAsJsonObject(), "id"))) return task.getAsJsonObject();
        }
        return null;
    }

    private static boolean hasOption(JsonObject task, String optionId) {
        for (JsonElement option : task.getAsJsonArray("task_options")) {
            if (optionId.equals(str(option.getAsJsonObject(), "id"))) return true;
        }
        return false;
    }

    /**
     * Callers only pass task ids present in the session's maps, so the id and status are never
     * null.
     */
    private static JsonObject sessionTaskJson(Session session, String taskId) {
        JsonObject out = new JsonObject();
        out.addProperty("id", session.sessionTaskIds.get(taskId));
        out.addProperty("session_id", session.id);
        out.addProperty("task_id", taskId);
        out.addProperty("status", session.taskStatuses.get(taskId));
        out.addProperty("created_at", session.createdAt);
        out.addProperty("updated_at", session.updatedAt);
        return out;
    }

    // ---- media: the images and pages the studies' tasks point at (recording_host + path) ----

    private static MockResponse media(String name) {
        try {
            // Any name ending in .html gets a small page titled with that name.
            if (name.endsWith(".html")) {
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody("<!doctype html><html><head><title>" + name + "</title></head><body><h1>"
                                + name + "</h1><p>A page of the study.</p></body></html>");
            }
            if (name.endsWith(".png")) {
                BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
                // The low eight bits of the name's hash pick the hue, so the same file name always
                // gets the same single colour.
                int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
                for (int y = 0; y < image.getHeight(); y++) {
                    for (int x = 0; x < image.getWidth(); x++) {
                        image.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                // The image is encoded in memory; an encoding failure is answered with 500.
                ImageIO.write(image, "png", png);
                return new MockResponse().setHeader("Content-Type", "image/png")
                        .setBody(new Buffer().write(png.toByteArray()));
            }
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
        // Names with any other ending get the JSON 404.
        return notFound();
    }

    // ---- helpers ----

    /** Fills what the app's models never expect to be null, so the file may leave it out. */
    private static void normalise(String code, JsonObject study) {
        // The passcode from the file's key always overwrites any code the study itself holds.
        study.addProperty("code", code);
        // A fixed timestamp for studies whose file gives none, so responses stay the same between
        // runs.
        String now = "2024-01-01T00:00:00.000Z";
        for (String field : new String[]{"description", "interview_script", "landing_page_url", "recording_host",
                "type", "status"}) {
            if (!study.has(field)) study.addProperty(field, "");
        }
        // Study fields are filled before the task loop because tasks copy recording_host,
        // created_at and updated_at from the study.
        for (String field : new String[]{"created_at", "updated_at"}) {
            if (!study.has(field)) study.addProperty(field, now);
        }
        if (!study.has("active")) study.addProperty("active", true);
        if (!study.has("is_demo")) study.addProperty("is_demo", false);
        if (!study.has("device_type")) study.add("device_type", new JsonArray());
        if (!study.has("device_permissions")) study.add("device_permissions", new JsonArray());
        if (!study.has("tasks")) study.add("tasks", new JsonArray());
        int index = 0;
        for (JsonElement element : study.getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject();
            String taskId = str(task, "id");
            for (String field : new String[]{"description", "image_url", "name", "url"}) {
                if (!task.has(field)) task.addProperty(field, "");
            }
            if (!task.has("recording_host")) task.addProperty("recording_host", str(study, "recording_host"));
            // A missing index becomes the task's position in the array, counting from 0.
            if (!task.has("index")) task.addProperty("index", index);
            if (!task.has("deleted")) task.addProperty("deleted", false);
            if (!task.has("created_at")) task.addProperty("created_at", str(study, "created_at"));
            if (!task.has("updated_at")) task.addProperty("updated_at", str(study, "updated_at"));
            if (!task.has("task_type")) task.add("task_type", new JsonObject());
            JsonObject type = task.getAsJsonObject("task_type");
            if (!type.has("type")) type.addProperty("type", "");
            if (!type.has("description")) type.addProperty("description", "");
            if (!type.has("is_active")) type.addProperty("is_active", true);
            if (!type.has("is_image_required")) type.addProperty("is_image_required", false);
            // Taken from the task type's type, so it is an empty string when the type has none.
            if (!task.has("task_type_id")) task.addProperty("task_type_id", str(type, "type"));
            if (!task.has("task_options")) task.add("task_options", new JsonArray());
            for (JsonElement option : task.getAsJsonArray("task_options")) {
                JsonObject o = option.getAsJsonObject();
                for (String field : new String[]{"description", "label", "value"}) {
                    if (!o.has(field)) o.addProperty(field, "");
                }
                // Options without a task_id take the id of the task that holds them.
                if (!o.has("task_id")) o.addProperty("task_id", taskId);
            }
            index++;
        }
    }

    /**
     * "*" matches any non-empty segment, and the segment count must match exactly;
     * ["api","studies","code","X1"] fits ("api","studies","code","*"), while a trailing empty
     * segment does not.
     */
    private static boolean is(List<String> path, String... pattern) {
        if (path.size() != pattern.length) return false;
        for (int i = 0; i < pattern.length; i++) {
            boolean matches = pattern[i].equals("*") ? !path.get(i).isEmpty() : pattern[i].equals(path.get(i));
            if (!matches) return false;
        }
        return true;
    }

    /**
     * Absent fields are left out of the result, and each copied element is a deep copy, so the
     * response shares no elements with the stored study.
     */
    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            if (from.has(field)) out.add(field, from.get(field).deepCopy());
        }
        return out;
    }

    private static JsonObject body(RecordedRequest request) {
        // The body buffer is consumed here, so each route parses it only once.
        String text = request.getBody().readUtf8();
        // A blank body becomes an empty object, so every field reads as null and required-field
        // errors follow; JSON that is not an object throws and becomes a 400 in handle.
        if (text.isBlank()) return new JsonObject();
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static String str(JsonObject object, String field) {
        if (object == null) return null;
        JsonElement value = object.get(field);
        // An absent or JSON-null field gives null; a number gives its text, and an object or array
        // throws, which handle answers with 400.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean empty(String value) {
        // Whitespace-only strings count as empty.
        return value == null || value.trim().isEmpty();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Two hex characters per byte: 24 bytes give 48 characters, 16 give 32.
     */
    private static String randomHex(int bytes) {
        byte[] raw = new byte[bytes];
        RANDOM.nextBytes(raw);
        StringBuilder hex = new StringBuilder();
        // %02x formats a byte as unsigned with two digits, e.g. -1 gives ff and 10 gives 0a.
        for (byte b : raw) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static JsonObject error(String param, String message, String code) {
        JsonObject error = new JsonObject();
        error.addProperty("param", param);
        error.addProperty("message", message);
        error.addProperty("code", code);
        return error;
    }

    private static MockResponse badRequest(JsonObject error) {
        return badRequest(List.of(error));
    }

    /**
     * Every validation answer has the same message and lists the field errors in the order they
     * were found.
     */
    private static MockResponse badRequest(List<JsonObject> errors) {
        JsonObject body = new JsonObject();
        body.addProperty("message", "Validation failed");
        JsonArray array = new JsonArray();
        errors.forEach(array::add);
        body.add("errors", array);
        return json(400, body);
    }

    private static MockResponse notFound() {
        JsonObject body = new JsonObject();
        body.addProperty("message", "Not found");
        return json(404, body);
    }

    private static MockResponse unauthorised() {
        JsonObject body = new JsonObject();
        body.addProperty("message", "Unauthorized");
        return json(401, body);
    }

    /**
     * Every JSON answer, success or error, is built here with a UTF-8 JSON content type.
     */
    private static MockResponse json(int code, JsonObject body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }
}
