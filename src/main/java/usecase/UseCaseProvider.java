/*
 * Each instance is one injection Provider: get asks the wrapped provider for a single dependency,
 * casts it to the type its index expects and constructs a new object around it, so every call
 * yields a fresh instance. Most repositories wrap an API, most use cases wrap a repository and the
 * view models wrap a use case, so providers chained by index build each layer from the one below.
 * A dependency of the wrong type fails with ClassCastException, and an index outside 0 to 16 with
 * AssertionError.
 */
package usecase;

import app.repository.TaskDetailRepository;
import app.taskdetail.TaskDetailViewModel;
import app.usecase.TaskDetailUseCase;

import com.qualevio.participant.networking.ParticipantApi;
import com.qualevio.participant.networking.StudyApi;
import com.qualevio.participant.networking.VideoApi;

import javax.inject.Provider;

import remote.SessionRemoteSource;

import repository.ParticipantRepository;
import repository.PasscodeRepository;
import repository.RecordingRepository;
import repository.SessionRepository;
import repository.TokenRepository;

import token.VideoTokenUseCase;

import video.VideoViewModel;

/*
 * For video.VideoViewModel (callbacks helper): its constructor is VideoViewModel(VideoTokenUseCase
 * tokenUseCase); it keeps tokenUseCase and tokenUseCase.repository (repository.TokenRepository,
 * getToken(sessionId, uid)) as its fields tokenUseCase and repository. The whole index table is
 * at the top of network/SingletonProvider.java.
 */

/**
 * Builds a new repository, use case or view model from what the given provider yields, chosen by
 * index (table in network.SingletonProvider).
 */
public final class UseCaseProvider implements Provider<Object> {
    public final Provider<?> provider;
    public final int index;

    /**
     * The index is not checked here; a bad one fails only when get runs.
     */
    public UseCaseProvider(Provider<?> provider, int index) {
        this.provider = provider;
        this.index = index;
    }

    @Override
    public Object get() {
        // The dependency is fetched before the index is looked at, so even an unknown index calls
        // the wrapped provider first.
        Object dependency = provider.get();
        switch (index) {
            case 0:
            // Indexes 0 and 3 build the same type from a SessionRepository; only the wrapped
            // provider tells them apart.
            case 3:
                return new ParticipantSessionUseCase((SessionRepository) dependency);
            case 1:
                return new ParticipantRepository((ParticipantApi) dependency);
            case 2:
                // The one API instance serves both the repository and its remote source, so both
                // make their calls through the same object.
                ParticipantApi api = (ParticipantApi) dependency;
                return new SessionRepository(api, new SessionRemoteSource(api));
            case 4:
                return new ParticipantTokenUseCase((ParticipantApi) dependency);
            case 5:
                return new ParticipantUseCase((ParticipantRepository) dependency);
            case 6:
                return new ModeratedUseCase((StudyApi) dependency);
            case 7:
                return new PasscodeRepository((StudyApi) dependency);
            case 8:
                return new GetStudyUseCase((PasscodeRepository) dependency);
            case 9:
                return new RecordingRepository((ParticipantApi) dependency);
            case 10:
                return new TaskDetailRepository((ParticipantApi) dependency);
            case 11:
                return new RecordingUseCase((RecordingRepository) dependency);
            case 12:
                return new TaskDetailUseCase((TaskDetailRepository) dependency);
            case 13:
                return new TaskDetailViewModel((TaskDetailUseCase) dependency);
            case 14:
                return new TokenRepository((VideoApi) dependency);
            case 15:
                return new VideoTokenUseCase((TokenRepository) dependency);
            case 16:
                return new VideoViewModel((VideoTokenUseCase) dependency);
            // An index with no case is a wiring error, reported with that index as the
            // AssertionError message.
            default:
                throw new AssertionError(index);
        }
    }
}
