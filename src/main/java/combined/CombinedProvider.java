package combined;

import app.callbacks.PermissionViewModel;
import app.recording.RecordingViewModel;

import com.qualevio.participant.networking.ParticipantApi;

import javax.inject.Provider;

import network.NetworkErrorParser;

import participant.flow.ModeratedViewModel;

import remote.SessionRemoteSource;

import repository.SessionRepository;

import usecase.ModeratedUseCase;
import usecase.ParticipantSessionUseCase;

import usecase.RecordingUseCase;

/*
 * For app.callbacks.PermissionViewModel (callbacks helper): its constructor is
 * PermissionViewModel(ParticipantSessionUseCase sessionUseCase), and its field repository is
 * sessionUseCase.repository (repository.SessionRepository: api, remoteSource.api.startRecording).
 * The whole index table is at the top of network/SingletonProvider.java.
 */

/**
 * Builds a new object from what two providers yield (or one, for the permission view model),
 * chosen by index (table in network.SingletonProvider).
 */
public final class CombinedProvider implements Provider<Object> {
    public final Provider<?> first;
    public final Provider<?> second;
    public final int index;

    public CombinedProvider(Provider<?> first, Provider<?> second, int index) {
        this.first = first;
        this.second = second;
        this.index = index;
    }

    public CombinedProvider(Provider<?> provider) {
        this(provider, null, 1);
    }

    @Override
    public Object get() {
        switch (index) {
            case 0:
                return new SessionRepository((ParticipantApi) first.get(), (SessionRemoteSource) second.get());
            case 1:
                return new PermissionViewModel((ParticipantSessionUseCase) first.get());
            case 2:
                return new ModeratedViewModel((ModeratedUseCase) first.get(), (NetworkErrorParser) second.get());
            case 3:
                return new RecordingViewModel((RecordingUseCase) first.get(), (ParticipantSessionUseCase) second.get());
            default:
                throw new AssertionError(index);
        }
    }
}
