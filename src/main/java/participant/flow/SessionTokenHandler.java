/*
 * Final step of the participant session chain started by ResponseHandler kind 0. It receives the
 * participant token after the session has been created.
 */
package participant.flow;

import android.content.SharedPreferences;

import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.features.study.detail.model.ParticipantResponse;
import com.qualevio.participant.features.study.detail.model.ParticipantSessionResponse;
import com.qualevio.participant.features.study.detail.model.ParticipantTokenResponse;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import prefs.AppPreferences;

/**
 * Success callback for the token request. It builds the Session, stores the bearer value, then
 * passes SessionLoaded to events.
 */
public final class SessionTokenHandler implements Consumer {
    public final String phone;
    public final ParticipantResponse participant;
    public final ParticipantSessionResponse sessionResponse;
    public final ParticipantViewModel viewModel;

    public SessionTokenHandler(String phone, ParticipantResponse participant, ParticipantSessionResponse sessionResponse, ParticipantViewModel viewModel) {
        this.phone = phone;
        this.participant = participant;
        this.sessionResponse = sessionResponse;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        ParticipantTokenResponse tokenResponse = (ParticipantTokenResponse) obj;
        Intrinsics.checkNotNullParameter(tokenResponse, "tokenResponse");
        // The name and the last three slots stay empty, since only the phone, participant id and
        // session id are known at this point.
        Session session = new Session(this.phone, "", participant.getId(), sessionResponse.getId(), "", "", "");
        session.setToken(tokenResponse.getToken().toString());
        // The stored value is prefixed, so token "abc" is saved as "Bearer abc", while the Session
        // keeps the bare token.
        String token = "Bearer " + tokenResponse.getToken();
        Intrinsics.checkNotNullParameter(token, "token");
        // Throws UninitializedPropertyAccessException if AppPreferences has not been initialised.
        SharedPreferences sharedPreferences = AppPreferences.mSharedPref;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
            throw null;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // observers reacting to SessionLoaded can already read the bearer value.
        sharedPreferences.edit().putString("bearer_token", token).apply();
        viewModel.events.postValue(new SessionLoaded(session));
    }
}
