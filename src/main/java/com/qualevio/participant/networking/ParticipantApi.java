/*
 * Retrofit interface: each method is one HTTP call under api/, with @Path values filled into the
 * URL, @Body objects sent as JSON and @Header values sent as Authorization. Each returns an RxJava
 * Single that emits the parsed body once or ends in an error. Nothing is sent until the Single is
 * subscribed, and each new subscription sends the request again. Retrofit drops a @Query parameter
 * whose value is null.
 */
package com.qualevio.participant.networking;

import app.requests.TaskStatusRequest;

import com.qualevio.participant.features.study.detail.model.ParticipantModerateRequest;
import com.qualevio.participant.features.study.detail.model.ParticipantModerateResponse;
import com.qualevio.participant.features.study.detail.model.ParticipantRequest;
import com.qualevio.participant.features.study.detail.model.ParticipantResponse;
import com.qualevio.participant.features.study.detail.model.ParticipantSessionRequest;
import com.qualevio.participant.features.study.detail.model.ParticipantSessionResponse;
import com.qualevio.participant.features.study.detail.model.ParticipantTokenRequest;
import com.qualevio.participant.features.study.detail.model.ParticipantTokenResponse;
import com.qualevio.participant.features.task.detail.model.TaskStatusResponse;
import com.qualevio.participant.networking.model.RecordingResponse;
import com.qualevio.participant.networking.model.StartRecordingRequest;
import com.qualevio.participant.networking.model.StopRecordingRequest;
import com.qualevio.participant.networking.model.StopRecordingResponse;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The participant's way through a study: joining, the session and its token, recording, task
 * status and the end. The String first argument named authorization is the stored bearer value
 * ("Bearer <token>").
 */
public interface ParticipantApi {
    /**
     * This call and the three after it take no Authorization parameter.
     */
    @POST("api/studies/{studyId}/participants")
    Single<ParticipantResponse> participateInStudy(@Path("studyId") String studyId, @Body ParticipantRequest request);

    @POST("api/moderated/participants")
    Single<ParticipantModerateResponse> moderateParticipant(@Body ParticipantModerateRequest request);

    @POST("api/participants/{participantId}/sessions")
    Single<ParticipantSessionResponse> createSession(@Path("participantId") String participantId, @Body ParticipantSessionRequest request);

    @POST("api/participants/token")
    Single<ParticipantTokenResponse> requestToken(@Body ParticipantTokenRequest request);

    @POST("api/sessions/{sessionId}/recordings")
    Single<RecordingResponse> startRecording(@Header("Authorization") String authorization, @Path("sessionId") String sessionId, @Body StartRecordingRequest request);

    /**
     * This call uses PUT and, unlike the session calls around it, takes no Authorization
     * parameter.
     */
    @PUT("api/sessions/{sessionId}/tasks/{taskId}")
    Single<TaskStatusResponse> updateTaskStatus(@Path("sessionId") String sessionId, @Path("taskId") String taskId, @Body TaskStatusRequest request);

    /**
     * stopSession and the recording stop below share the same request and response types; the stop
     * below adds recordingId to the path.
     */
    @POST("api/sessions/{sessionId}/stop")
    Single<StopRecordingResponse> stopSession(@Header("Authorization") String authorization, @Path("sessionId") String sessionId, @Body StopRecordingRequest request);

    /**
     * Two methods are named stopRecording: this one takes three Strings and a
     * StopRecordingRequest, the vendor one four Strings. A call such as stopRecording(a, b, c,
     * null) fits both and fails to compile as ambiguous, so cast the last argument.
     */
    @POST("api/sessions/{sessionId}/recordings/{recordingId}/stop")
    Single<StopRecordingResponse> stopRecording(@Header("Authorization") String authorization, @Path("sessionId") String sessionId, @Path("recordingId") String recordingId, @Body StopRecordingRequest request);

    /** Tells the recruiting vendor that the respondent completed the study. */
    @POST("api/studies/{studyId}/vendor/complete")
    Single<StopRecordingResponse> stopRecording(@Header("Authorization") String authorization, @Path("studyId") String studyId, @Query("respondent_project_id") String recruitProjectId, @Query("respondent_screener_response_id") String screenerId);
}
