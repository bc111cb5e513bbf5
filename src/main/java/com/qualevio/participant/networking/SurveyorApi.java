/*
 * Retrofit interface: getTaskList fetches a study's tasks without an Authorization parameter, and
 * storeTask posts one answer with one. Both return an RxJava Single that sends its request only
 * when subscribed.
 */
package com.qualevio.participant.networking;

import com.qualevio.participant.features.surveyor.model.SurveyorListResponse;
import com.qualevio.participant.features.surveyor.model.SurveyorStoreRequest;
import com.qualevio.participant.features.task.detail.model.TaskStatusResponse;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The study's tasks and the participant's answers to them.
 */
public interface SurveyorApi {
    @GET("api/surveyor/studies/{studyId}")
    Single<SurveyorListResponse> getTaskList(@Path("studyId") String studyId);

    /**
     * Needs both the study id and the session id in the path; the reply is parsed as
     * TaskStatusResponse.
     */
    @POST("api/studies/{studyId}/sessions/{sessionId}/answers")
    Single<TaskStatusResponse> storeTask(@Header("Authorization") String authorization, @Path("studyId") String studyId, @Path("sessionId") String sessionId, @Body SurveyorStoreRequest request);
}
