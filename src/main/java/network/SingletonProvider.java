package network;

import components.AppComponent;

import javax.inject.Provider;

/*
 * The DI graph of the screens. A screen takes the AppComponent (locator.ComponentLocator.from),
 * builds a chain of providers and registers the last one for its view model
 * (viewmodels.ViewModelProviderMap.of -> new com.qualevio.participant.ViewModelFactory(map)):
 *
 *   SingletonProvider(component, i)     a singleton of the component:
 *     0 SessionRemoteSource; 1, 4, 9, 10 ParticipantApi; 2, 11 VideoApi; 6, 8 StudyApi;
 *     3, 5, 7 NetworkErrorParser
 *   usecase.UseCaseProvider(p, i)       built anew from p.get():
 *     0, 3 ParticipantSessionUseCase(SessionRepository)    1 ParticipantRepository(ParticipantApi)
 *     2 SessionRepository(ParticipantApi)                  4 ParticipantTokenUseCase(ParticipantApi)
 *     5 ParticipantUseCase(ParticipantRepository)          6 ModeratedUseCase(StudyApi)
 *     7 PasscodeRepository(StudyApi)                       8 GetStudyUseCase(PasscodeRepository)
 *     9 RecordingRepository(ParticipantApi)               10 TaskDetailRepository(ParticipantApi)
 *    11 RecordingUseCase(RecordingRepository)             12 TaskDetailUseCase(TaskDetailRepository)
 *    13 TaskDetailViewModel(TaskDetailUseCase)            14 TokenRepository(VideoApi)
 *    15 VideoTokenUseCase(TokenRepository)                16 VideoViewModel(VideoTokenUseCase)
 *   combined.CombinedProvider(p1, p2, i), CombinedProvider(p):
 *     0 SessionRepository(ParticipantApi p1, SessionRemoteSource p2)
 *     1 (one provider) PermissionViewModel(ParticipantSessionUseCase)
 *     2 participant.flow.ModeratedViewModel(ModeratedUseCase p1, NetworkErrorParser p2)
 *     3 RecordingViewModel(RecordingUseCase p1, ParticipantSessionUseCase p2)
 *
 * The chain each screen builds:
 *   passcode       PasscodeViewModelFactory(UCP(UCP(SP 8, 7), 8), SP 7)
 *   study detail   ParticipantViewModelFactory(UCP(UCP(SP 4, 1), 5), UCP(UCP(SP 4, 2), 3),
 *                  UCP(SP 4, 4), SP 3, UCP(UCP(SP 2, 14), 15))
 *   moderated task CP(UCP(SP 6, 6), SP 5, 2)
 *   permissions    CP(UCP(CP(SP 1, SP 0, 0), 0))
 *   check internet UCP(UCP(UCP(SP 11, 14), 15), 16)
 *   task detail    UCP(UCP(UCP(SP 9, 10), 12), 13)
 *   task finish    CP(UCP(UCP(SP 10, 9), 11), UCP(UCP(SP 10, 2), 3), 3)
 *   moderated call ViewModelProviderMap.of(ModeratedViewModel, { ModeratedViewModel(
 *                  CallTokenUseCase(StudyRepository(component.studyApi(), component.videoApi()))) })
 */

/**
 * A provider of one of the component's singletons, chosen by index (table above).
 */
public final class SingletonProvider implements Provider<Object> {
    public final AppComponent component;
    public final int index;

    public SingletonProvider(AppComponent component, int index) {
        this.component = component;
        this.index = index;
    }

    @Override
    public Object get() {
        switch (index) {
            case 0:
                return component.sessionRemoteSource();
            case 1:
            case 4:
            case 9:
            case 10:
                return component.participantApi();
            case 2:
            case 11:
                return component.videoApi();
            case 3:
            case 5:
            case 7:
                return component.networkErrorParser();
            case 6:
            case 8:
                return component.studyApi();
            default:
                throw new AssertionError(index);
        }
    }
}
