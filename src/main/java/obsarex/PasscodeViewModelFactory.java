package obsarex;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import factory.StudyMapperFactory;
import mapper.StudyMapper;
import mapper.StudyMapperFactoryHolder;
import network.NetworkErrorParser;
import usecase.GetStudyUseCase;

/**
 * Builds a new view model on each get(), pulling a fresh value from each provider.
 */
public final class PasscodeViewModelFactory implements Provider {
    public final Provider appNetworkErrorProvider;
    public final Provider mapperProvider;
    public final Provider useCaseProvider;

    public PasscodeViewModelFactory(Provider useCaseFactory, Provider appNetworkErrorFactory) {
        // The mapper provider is always the shared holder instance, never a constructor argument.
        StudyMapperFactory studyMapperFactory = StudyMapperFactoryHolder.INSTANCE;
        this.useCaseProvider = useCaseFactory;
        this.appNetworkErrorProvider = appNetworkErrorFactory;
        this.mapperProvider = studyMapperFactory;
    }

    @Override
    public final Object get() {
        // Providers must yield these exact types; anything else fails at the casts.
        Object obj = this.useCaseProvider.get();
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        GetStudyUseCase useCase = (GetStudyUseCase) obj;
        Object obj2 = this.appNetworkErrorProvider.get();
        Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
        NetworkErrorParser networkErrorParser = (NetworkErrorParser) obj2;
        Object obj3 = this.mapperProvider.get();
        Intrinsics.checkNotNullExpressionValue(obj3, "get(...)");
        return new PasscodeViewModel(useCase, networkErrorParser, (StudyMapper) obj3);
    }
}
