/*
 * Retrofit interface with three GETs and one POST. Each returns an RxJava Single that sends its
 * request on subscription and emits the parsed body or an error.
 */
package com.qualevio.participant.networking;

import com.qualevio.participant.features.moderated.model.ModeratedCallResponse;
import com.qualevio.participant.features.study.detail.model.StudyTaskModeratedResponse;
import com.qualevio.participant.features.study.detail.model.TokenResponse;
import com.qualevio.participant.networking.model.StudyResponse;

import io.reactivex.rxjava3.core.Single;

import request.SessionRequest;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Studies by passcode and the moderated study's task, call and video token.
 */
public interface StudyApi {
    /**
     * The code goes into the path as given, and Retrofit URL-encodes it, so a space or slash in it
     * does not split the path.
     */
    @GET("api/studies/code/{code}")
    Single<StudyResponse> getStudy(@Path("code") String code);

    /**
     * A null screenerId drops the screener_id parameter rather than sending an empty value.
     */
    @GET("api/studies/{studyId}/moderated-task")
    Single<StudyTaskModeratedResponse> getModeratedTask(@Path("studyId") String studyId, @Query("screener_id") String screenerId);

    @POST("api/moderated/sessions")
    Single<TokenResponse> getVideoToken(@Body SessionRequest request);

    @GET("api/moderated/videos/{videoId}")
    Single<ModeratedCallResponse> getVideoDetails(@Path("videoId") String videoId);
}
