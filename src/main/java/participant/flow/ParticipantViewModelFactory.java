package participant.flow;

import errors.NetworkErrorParser;

import modules.UseCaseProvider;

import network.NetworkErrorProvider;

import token.VideoTokenUseCase;

import usecase.ParticipantSessionUseCase;
import usecase.ParticipantTokenUseCase;
import usecase.ParticipantUseCase;

/**
 * Builds a new ParticipantViewModel on every get(), calling get() on each provider. The casts
 * assume each provider yields the matching type.
 */
public final class ParticipantViewModelFactory implements B4.b_2 {
    public final B4.b_2 networkErrorProvider;
    public final B4.b_2 participantUseCaseProvider;
    public final B4.b_2 sessionUseCaseProvider;
    public final B4.b_2 tokenUseCaseProvider;
    public final B4.b_2 useCaseProvider;

    public ParticipantViewModelFactory(UseCaseProvider useCaseProvider, UseCaseProvider sessionUseCaseProvider, UseCaseProvider participantUseCaseProvider, NetworkErrorProvider networkErrorProvider, UseCaseProvider tokenUseCaseProvider) {
        this.useCaseProvider = useCaseProvider;
        this.sessionUseCaseProvider = sessionUseCaseProvider;
        this.participantUseCaseProvider = participantUseCaseProvider;
        this.networkErrorProvider = networkErrorProvider;
        this.tokenUseCaseProvider = tokenUseCaseProvider;
    }

    @Override
    public final Object get() {
        // Argument order must match the constructor: use case, session, token, error parser, video
        // token.
        return new ParticipantViewModel((ParticipantUseCase) this.useCaseProvider.get(), (ParticipantSessionUseCase) this.sessionUseCaseProvider.get(), (ParticipantTokenUseCase) this.participantUseCaseProvider.get(), (NetworkErrorParser) this.networkErrorProvider.get(), (VideoTokenUseCase) this.tokenUseCaseProvider.get());
    }
}
