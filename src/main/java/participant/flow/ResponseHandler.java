/*
 * Rx success callback with three modes set by kind. Kind 0 takes a participant response, creates a
 * session with status CREATED and chains SessionFetchHandler. Kinds 1 and 2 pair the earlier video
 * token held in data with the new screen share token. They post the pair as TokenLoaded to a
 * ParticipantViewModel or as TokenSuccess to a VideoViewModel.
 */
package participant.flow;

import androidx.lifecycle.ViewModel;

import com.qualevio.participant.features.study.detail.model.ParticipantResponse;
import com.qualevio.participant.features.study.detail.model.ParticipantSessionRequest;
import com.qualevio.participant.features.study.detail.model.Status;
import com.qualevio.participant.features.study.detail.model.TokenResponse;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import repository.SessionRepository;

import network.ApiResultTransformer;

import usecase.ParticipantSessionUseCase;

import video.VideoViewModel;

import app.callbacks.TokenSuccess;

public final class ResponseHandler implements Consumer {
    public final int kind;
    /**
     * Cast per kind, so kinds 0 and 1 need a ParticipantViewModel and kind 2 needs a
     * VideoViewModel.
     */
    public final ViewModel viewModel;
    /**
     * The meaning depends on kind: the phone string for kind 0, the first TokenResponse for kinds
     * 1 and 2.
     */
    public final Object data;

    public ResponseHandler(ViewModel viewModel, Object data, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.data = data;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ParticipantResponse response = (ParticipantResponse) obj;
                Intrinsics.checkNotNullParameter(response, "response");
                ParticipantViewModel participantViewModel = (ParticipantViewModel) this.viewModel;
                ParticipantSessionUseCase participantSessionUseCase = participantViewModel.sessionUseCase;
                String participantId = response.getId();
                ParticipantSessionRequest participantSessionRequest = new ParticipantSessionRequest(Status.CREATED.getStatus(), new ArrayList());
                Intrinsics.checkNotNullParameter(participantId, "participantId");
                SessionRepository sessionRepository = participantSessionUseCase.repository;
                Single request = sessionRepository.api.createSession(participantId, participantSessionRequest).compose(new ApiResultTransformer());
                Intrinsics.checkNotNullExpressionValue(request, "compose(...)");
                // Success goes to SessionFetchHandler, which requests the participant token using
                // this response, and failures go to PasscodeErrorHandler. Adding the subscription
                // lets onCleared cancel the request.
                Disposable subscription = request.subscribe(new SessionFetchHandler(participantViewModel, (String) this.data, response), new PasscodeErrorHandler(participantViewModel));
                participantViewModel.disposables.add(subscription);
                return;
            case 1:
                // The first pair element is the token from the earlier fetch, and the second is
                // the token just received.
                TokenResponse screenShare = (TokenResponse) obj;
                Intrinsics.checkNotNullParameter(screenShare, "screenShare");
                ((ParticipantViewModel) this.viewModel).events.postValue(new TokenLoaded(new Pair(((TokenResponse) this.data).getToken(), screenShare.getToken())));
                return;
            default:
                // Same pairing as kind 1, sent to the video view model instead.
                TokenResponse screenShare2 = (TokenResponse) obj;
                Intrinsics.checkNotNullParameter(screenShare2, "screenShare");
                ((VideoViewModel) this.viewModel).events.postValue(new TokenSuccess(new Pair(((TokenResponse) this.data).getToken(), screenShare2.getToken())));
                return;
        }
    }
}
