/*
 * Every network object here hangs off one Retrofit instance, which needs the context from bind
 * before it can be built. The synchronized getters all lock the component itself, so each object
 * they make is created at most once, even across threads.
 */
package components;

import android.content.Context;

import app.util.AppServiceAdapter;

import com.google.gson.Gson;
import com.qualevio.participant.R;
import com.qualevio.participant.networking.ParticipantApi;
import com.qualevio.participant.networking.StudyApi;
import com.qualevio.participant.networking.SurveyorApi;
import com.qualevio.participant.networking.VideoApi;

import di.ApiProvider;

import factory.ProviderFactory;

import inject.Providers;

import javax.inject.Provider;

import network.NetworkErrorParser;

import okhttp3.OkHttpClient;

import remote.SessionRemoteSource;

import retrofit2.Retrofit;

import support.AppModule;

/**
 * The app's DI component, one per process (ApplicationClass.getComponent). It holds the singletons
 * of the network stack, each made on first use: the OkHttpClient and Retrofit for the base_url
 * setting, the four API interfaces, the error parser and the Gson. Screens reach it through
 * locator.ComponentLocator and read it through network.SingletonProvider.
 */
public final class AppComponent implements ApiProvider {
    /**
     * One module serves all three provider factories below, which differ only in the index passed
     * after it.
     */
    private final AppModule module = new AppModule(18);
    /**
     * Index 0 must yield an OkHttpClient.Builder, since retrofit() casts its result to that type.
     */
    private final Provider<Object> clientBuilder = Providers.cached(new ProviderFactory(module, 0));
    private final Provider<Object> networkErrorParser = Providers.cached(new ProviderFactory(module, 1));
    private final Provider<Object> gson = Providers.cached(new ProviderFactory(module, 2));

    /** The Application's context; set by ComponentLocator before anything is built. */
    public Context context;

    private Retrofit retrofit;
    private StudyApi studyApi;
    private ParticipantApi participantApi;
    private VideoApi videoApi;
    private SurveyorApi surveyorApi;
    private SessionRemoteSource sessionRemoteSource;

    /**
     * Only the first call counts, and it keeps the application context, not the one passed, so an
     * Activity given here is not retained.
     */
    public synchronized void bind(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    public synchronized Retrofit retrofit() {
        if (retrofit == null) {
            // Needs bind first: on a null context, getString throws NullPointerException. The base
            // URL is read once and stays fixed for this component.
            retrofit = AppServiceAdapter.buildRetrofit((OkHttpClient.Builder) clientBuilder.get(), context.getString(R.string.base_url));
        }
        return retrofit;
    }

    /**
     * Takes the client back out of the shared Retrofit's call factory instead of building one from
     * clientBuilder, so callers get the same client Retrofit uses.
     */
    public OkHttpClient okHttpClient() {
        return (OkHttpClient) retrofit().callFactory();
    }

    public NetworkErrorParser networkErrorParser() {
        return (NetworkErrorParser) networkErrorParser.get();
    }

    public Gson gson() {
        return (Gson) gson.get();
    }

    public synchronized StudyApi studyApi() {
        if (studyApi == null) {
            // Created once per component; the nested retrofit() call reenters this same lock, and
            // the other API getters follow this pattern.
            studyApi = retrofit().create(StudyApi.class);
        }
        return studyApi;
    }

    public synchronized ParticipantApi participantApi() {
        if (participantApi == null) {
            participantApi = retrofit().create(ParticipantApi.class);
        }
        return participantApi;
    }

    public synchronized VideoApi videoApi() {
        if (videoApi == null) {
            videoApi = retrofit().create(VideoApi.class);
        }
        return videoApi;
    }

    @Override
    public synchronized SurveyorApi surveyorApi() {
        if (surveyorApi == null) {
            surveyorApi = retrofit().create(SurveyorApi.class);
        }
        return surveyorApi;
    }

    public synchronized SessionRemoteSource sessionRemoteSource() {
        if (sessionRemoteSource == null) {
            // Wraps the same ParticipantApi instance that participantApi() hands to every other
            // caller.
            sessionRemoteSource = new SessionRemoteSource(participantApi());
        }
        return sessionRemoteSource;
    }
}
