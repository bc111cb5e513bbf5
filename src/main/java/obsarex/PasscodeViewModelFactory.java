/*
 * Provider that builds a new PasscodeViewModel on each get call, taking a fresh value from each of
 * its three providers at that moment. The use case and error parser providers are injected, while
 * the mapper provider is always the shared StudyMapperFactoryHolder instance.
 */
package obsarex;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import factory.StudyMapperFactory;
import mapper.StudyMapper;
import mapper.StudyMapperFactoryHolder;
import network.NetworkErrorParser;
import usecase.GetStudyUseCase;

public final class PasscodeViewModelFactory implements Provider {
    public final Provider networkErrorProvider;
    public final Provider mapperProvider;
    public final Provider useCaseProvider;

    public PasscodeViewModelFactory(Provider useCaseFactory, Provider networkErrorFactory) {
        StudyMapperFactory studyMapperFactory = StudyMapperFactoryHolder.INSTANCE;
        this.useCaseProvider = useCaseFactory;
        this.networkErrorProvider = networkErrorFactory;
        this.mapperProvider = studyMapperFactory;
    }

    @Override
    public final Object get() {
        Object rawUseCase = this.useCaseProvider.get();
        // Each checkNotNullExpressionValue throws if its provider returns null, before any cast or
        // construction.
        Intrinsics.checkNotNullExpressionValue(rawUseCase, "get(...)");
        GetStudyUseCase useCase = (GetStudyUseCase) rawUseCase;
        Object rawParser = this.networkErrorProvider.get();
        Intrinsics.checkNotNullExpressionValue(rawParser, "get(...)");
        NetworkErrorParser networkErrorParser = (NetworkErrorParser) rawParser;
        Object rawMapper = this.mapperProvider.get();
        Intrinsics.checkNotNullExpressionValue(rawMapper, "get(...)");
        // Nothing is cached, so each get call returns a distinct view model.
        return new PasscodeViewModel(useCase, networkErrorParser, (StudyMapper) rawMapper);
    }
}
