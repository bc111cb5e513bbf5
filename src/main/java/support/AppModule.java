package support;

import com.google.gson.Gson;

import network.NetworkErrorParser;

import okhttp3.OkHttpClient;

/**
 * The app's module: how the context-free parts of the network stack are made. kind tells the
 * module's variant; the app uses one (18).
 */
public final class AppModule {
    public final int kind;

    public AppModule(int kind) {
        this.kind = kind;
    }

    /** The HTTP client setup; AppServiceAdapter.buildRetrofit adds the timeouts and builds it. */
    public OkHttpClient.Builder clientBuilder() {
        return new OkHttpClient.Builder();
    }

    public NetworkErrorParser networkErrorParser() {
        return new NetworkErrorParser();
    }

    public Gson gson() {
        return new Gson();
    }
}
