package factory;

import javax.inject.Provider;

import support.AppModule;

/**
 * One provision of the AppModule, chosen by index: 0 the HTTP client setup, 1 the error
 * parser, 2 the Gson of the app's own JSON (the chat socket messages).
 */
public final class ProviderFactory implements Provider<Object> {
    public final AppModule module;
    public final int index;

    public ProviderFactory(AppModule module, int index) {
        this.module = module;
        this.index = index;
    }

    @Override
    public Object get() {
        switch (index) {
            case 0:
                return module.clientBuilder();
            case 1:
                return module.networkErrorParser();
            case 2:
                return module.gson();
            default:
                throw new AssertionError(index);
        }
    }
}
