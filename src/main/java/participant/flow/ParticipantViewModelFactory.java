/*
 * Provider that assembles a new ParticipantViewModel on each get call by pulling one dependency
 * from each of five injected providers.
 */
package participant.flow;

import network.NetworkErrorParser;

import usecase.UseCaseProvider;

import network.SingletonProvider;

import token.VideoTokenUseCase;

import usecase.ParticipantSessionUseCase;
import usecase.ParticipantTokenUseCase;
import usecase.ParticipantUseCase;

public final class ParticipantViewModelFactory implements javax.inject.Provider {
    public final javax.inject.Provider networkErrorProvider;
    public final javax.inject.Provider participantUseCaseProvider;
    public final javax.inject.Provider sessionUseCaseProvider;
    public final javax.inject.Provider tokenUseCaseProvider;
    public final javax.inject.Provider useCaseProvider;

    /**
     * The concrete provider types are stored as plain Providers. Each must yield the type that get
     * casts it to, or get throws a ClassCastException.
     */
    public ParticipantViewModelFactory(UseCaseProvider useCaseProvider, UseCaseProvider sessionUseCaseProvider, UseCaseProvider participantUseCaseProvider, SingletonProvider networkErrorProvider, UseCaseProvider tokenUseCaseProvider) {
        this.useCaseProvider = useCaseProvider;
        this.sessionUseCaseProvider = sessionUseCaseProvider;
        this.participantUseCaseProvider = participantUseCaseProvider;
        this.networkErrorProvider = networkErrorProvider;
        this.tokenUseCaseProvider = tokenUseCaseProvider;
    }

    @Override
    public final Object get() {
        // Argument order matters: the third provider must supply a ParticipantTokenUseCase and the
        // fifth a VideoTokenUseCase, matching the view model constructor.
        return new ParticipantViewModel((ParticipantUseCase) this.useCaseProvider.get(), (ParticipantSessionUseCase) this.sessionUseCaseProvider.get(), (ParticipantTokenUseCase) this.participantUseCaseProvider.get(), (NetworkErrorParser) this.networkErrorProvider.get(), (VideoTokenUseCase) this.tokenUseCaseProvider.get());
    }
}
