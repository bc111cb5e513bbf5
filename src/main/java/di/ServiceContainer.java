package di;

import javax.inject.Provider;

/**
 * The Application's container of the AppModule's cached provisions: defaultProvider the HTTP
 * client setup, alternateProvider the error parser, scopedProvider the Gson (ProviderFactory
 * indexes 0, 1 and 2). kind and flag tell the container's variant; the app builds one, (25, false).
 */
public final class ServiceContainer {
    public final int kind;
    public final boolean flag;
    public Provider<Object> defaultProvider;
    public Provider<Object> alternateProvider;
    public Provider<Object> scopedProvider;

    public ServiceContainer(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
