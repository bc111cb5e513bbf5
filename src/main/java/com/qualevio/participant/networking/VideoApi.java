package com.qualevio.participant.networking;

import com.qualevio.participant.features.study.detail.model.TokenResponse;
import com.qualevio.participant.features.study.detail.model.TokenRtmResponse;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Agora tokens: RTC for a uid in a channel (the channel is the session id), RTM for chat.
 */
public interface VideoApi {
    @GET("api/rtc/token")
    Single<TokenResponse> getToken(@Query("channel") String channel, @Query("uid") String uid);

    @GET("api/rtc/token")
    Single<TokenResponse> getToken(@Query("channel") String channel, @Query("uid") String uid, @Query("expiry") int expiry);

    @GET("api/rtm/token")
    Single<TokenRtmResponse> getRtmToken(@Query("uid") String uid);
}
