/*
 * Shared hub for the participant flow: the handler classes read its use cases to start requests
 * and post each outcome to events. Requests chained from ResponseHandler and SessionFetchHandler
 * register in disposables so onCleared can stop them. extractErrorMessage turns HTTP failures into
 * the text carried by LoadFailed.
 */
package participant.flow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.qualevio.participant.features.study.detail.model.ParticipantErrorResponse;

import network.NetworkErrorParser;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

import token.VideoTokenUseCase;

import usecase.ParticipantSessionUseCase;
import usecase.ParticipantTokenUseCase;
import usecase.ParticipantUseCase;

/**
 * Handlers pass participant states to events and add their subscriptions to disposables.
 */
public final class ParticipantViewModel extends ViewModel {
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Single LiveData for form validity, sessions, tokens and failures. postValue lets background
     * Rx callbacks publish, but posts made before the main thread runs collapse into the last one.
     */
    public final MutableLiveData events = new MutableLiveData();
    public final NetworkErrorParser networkError;
    public final ParticipantSessionUseCase sessionUseCase;
    /**
     * Supplies the api that SessionFetchHandler uses to request the participant token.
     */
    public final ParticipantTokenUseCase participantUseCase;
    public final ParticipantUseCase useCase;
    /**
     * Used by ModerateHandler kind 1 to fetch the second video token.
     */
    public final VideoTokenUseCase tokenUseCase;

    public ParticipantViewModel(ParticipantUseCase useCase, ParticipantSessionUseCase sessionUseCase, ParticipantTokenUseCase participantUseCase, NetworkErrorParser AppNetworkError, VideoTokenUseCase tokenUseCase) {
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        Intrinsics.checkNotNullParameter(sessionUseCase, "sessionUseCase");
        Intrinsics.checkNotNullParameter(participantUseCase, "participantUseCase");
        Intrinsics.checkNotNullParameter(AppNetworkError, "AppNetworkError");
        Intrinsics.checkNotNullParameter(tokenUseCase, "tokenUseCase");
        this.useCase = useCase;
        this.sessionUseCase = sessionUseCase;
        this.participantUseCase = participantUseCase;
        this.networkError = AppNetworkError;
        this.tokenUseCase = tokenUseCase;
    }

    @Override
    public final void onCleared() {
        this.disposables.clear();
    }

    /**
     * Builds a user-facing message from an error, and only an HttpException counts. Code 404 gives
     * a fixed restart prompt and 400 joins the messages parsed from the body. Any other code, a
     * non-HTTP error or null gives an empty string.
     */
    public static final String extractErrorMessage(ParticipantViewModel participantViewModel, Throwable throwable) {
        String msg = "";
        if (throwable != null && (throwable instanceof HttpException)) {
            int code = ((HttpException) throwable).code();
            if (code != 400) {
                if (code == 404) {
                    msg = "Something Went Wrong! Please Restart Study.";
                }
            } else {
                ParticipantErrorResponse response = null;
                // Parse failures are swallowed, so an unreadable 400 body also yields an empty
                // string.
                try {
                    response = (ParticipantErrorResponse) NetworkErrorParser.parse(throwable, ParticipantErrorResponse.class);
                } catch (Exception unused) {
                }
                if (response != null) {
                    List<ParticipantErrorResponse.Error> list = response.getErrors();
                    if (list != null) {
                        for (ParticipantErrorResponse.Error error : list) {
                            // Each message ends in a space, so errors "Name required" and "Phone
                            // invalid" give "Name required Phone invalid ".
                            msg = msg + error.getMessage() + ' ';
                        }
                    }
                }
            }
        }
        return msg;
    }
}
