/*
 * Each method passes its arguments unchanged to one of the two APIs and returns that API's Single
 * as is, with no caching, retry or error mapping here, so failures reach the caller inside the
 * Single.
 */
package repository;

import com.qualevio.participant.features.moderated.model.ModeratedCallResponse;
import com.qualevio.participant.features.study.detail.model.TokenResponse;
import com.qualevio.participant.features.study.detail.model.TokenRtmResponse;
import com.qualevio.participant.networking.StudyApi;
import com.qualevio.participant.networking.VideoApi;

import io.reactivex.rxjava3.core.Single;

import request.SessionRequest;

/**
 * The moderated call: its video token and details from the study API, Agora tokens from the video
 * API.
 */
public final class StudyRepository {
    public final StudyApi studyApi;
    public final VideoApi videoApi;

    public StudyRepository(StudyApi studyApi, VideoApi videoApi) {
        this.studyApi = studyApi;
        this.videoApi = videoApi;
    }

    /**
     * Channel, uid and expiry go to the video API in that order; TokenRepository reaches the same
     * API through a two-argument getToken.
     */
    public Single<TokenResponse> getToken(String channel, String uid, int expiry) {
        return videoApi.getToken(channel, uid, expiry);
    }

    public Single<TokenRtmResponse> getRtmToken(String uid) {
        return videoApi.getRtmToken(uid);
    }

    /**
     * Goes to the study API rather than the video API, with a SessionRequest body naming channel
     * and participant.
     */
    public Single<TokenResponse> getVideoToken(SessionRequest request) {
        return studyApi.getVideoToken(request);
    }

    public Single<ModeratedCallResponse> getVideoDetails(String videoId) {
        return studyApi.getVideoDetails(videoId);
    }
}
