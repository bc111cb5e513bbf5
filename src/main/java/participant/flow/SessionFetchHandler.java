/*
 * Rx success callback with two modes chosen by constructor. Kind 0 receives the created session
 * and requests the participant token with the study, session and participant ids plus two vendor
 * ids read from shared preferences, handing success to SessionTokenHandler. Kind 1 receives a
 * first video token and fetches a second one using the name and a short phone code. Both register
 * their follow-up subscription with the owning view model, so clearing that view model cancels the
 * request.
 */
package participant.flow;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.qualevio.participant.features.study.detail.model.ParticipantResponse;
import com.qualevio.participant.features.study.detail.model.ParticipantSessionResponse;
import com.qualevio.participant.features.study.detail.model.ParticipantTokenRequest;
import com.qualevio.participant.features.study.detail.model.TokenResponse;
import com.qualevio.participant.features.study.detail.model.VendorDetails;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import prefs.AppPreferences;

import usecase.ParticipantTokenUseCase;

import video.VideoErrorHandler;
import video.VideoViewModel;

public final class SessionFetchHandler implements Consumer {
    public final int kind;
    public final ViewModel viewModel;
    public final String phone;
    /**
     * Holds the ParticipantResponse in kind 0 and the participant name in kind 1.
     */
    public final Object data;

    /**
     * The parameter order (view model, phone, participant) selects kind 0; the other constructor
     * takes (phone, video view model, name) and selects kind 1.
     */
    public SessionFetchHandler(ParticipantViewModel viewModel, String phone, ParticipantResponse participant) {
        this.kind = 0;
        this.viewModel = viewModel;
        this.phone = phone;
        this.data = participant;
    }

    @Override
    public final void accept(Object obj) throws Throwable {
        switch (this.kind) {
            case 0:
                ParticipantSessionResponse sessionResponse = (ParticipantSessionResponse) obj;
                Intrinsics.checkNotNullParameter(sessionResponse, "sessionResponse");
                ParticipantViewModel participantViewModel = (ParticipantViewModel) this.viewModel;
                ParticipantTokenUseCase participantTokenUseCase = participantViewModel.participantUseCase;
                SharedPreferences sharedPreferences = AppPreferences.mSharedPref;
                // AppPreferences must be initialised before this runs. A null store throws
                // UninitializedPropertyAccessException, so the throw null after it is never
                // reached.
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                    throw null;
                }
                // Either id may be absent, in which case null goes into VendorDetails.
                String recruitProjectId = sharedPreferences.getString("recruit_project_id", null);
                SharedPreferences sharedPreferences2 = AppPreferences.mSharedPref;
                if (sharedPreferences2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                    throw null;
                }
                String screenerResponsesId = sharedPreferences2.getString("screener_responses_id", null);
                ParticipantTokenRequest participantTokenRequest = new ParticipantTokenRequest(sessionResponse.getStudyId(), sessionResponse.getId(), sessionResponse.getParticipantId(), new VendorDetails(recruitProjectId, screenerResponsesId));
                Single requestToken = participantTokenUseCase.api.requestToken(participantTokenRequest);
                // A token error posts LoadFailed with the raw error message through ErrorHandler
                // kind 0.
                Disposable subscription = requestToken.subscribe(new SessionTokenHandler(this.phone, (ParticipantResponse) this.data, sessionResponse, participantViewModel), new ErrorHandler(participantViewModel, 0));
                participantViewModel.disposables.add(subscription);
                return;
            default:
                TokenResponse videoUser = (TokenResponse) obj;
                Intrinsics.checkNotNullParameter(videoUser, "videoUser");
                StringBuilder sb = new StringBuilder();
                String phone = this.phone;
                int length = phone.length();
                for (int i = 0; i < length; i++) {
                    char c = phone.charAt(i);
                    if (Character.isDigit(c)) {
                        sb.append(c);
                    }
                }
                String digits = sb.toString();
                Intrinsics.checkNotNullExpressionValue(digits, "toString(...)");
                // Same reduction as ModerateHandler: "+1 (555) 010-2000" gives "1555", and fewer
                // than four digits are passed whole.
                String firstDigits = kotlin.text.StringsKt.take(digits, 4);
                VideoViewModel videoViewModel = (VideoViewModel) this.viewModel;
                // ResponseHandler kind 2 posts both tokens as TokenSuccess to the video view
                // model.
                videoViewModel.disposables.add(videoViewModel.tokenUseCase.fetchToken((String) this.data, firstDigits).subscribe(new ResponseHandler(videoViewModel, videoUser, 2), new VideoErrorHandler(videoViewModel, 0)));
                return;
        }
    }

    public SessionFetchHandler(String phone, VideoViewModel viewModel, String name) {
        this.kind = 1;
        this.phone = phone;
        this.viewModel = viewModel;
        this.data = name;
    }
}
