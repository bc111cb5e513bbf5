/*
 * Sets up process-wide state when Android creates the Application. Attaching the base context runs
 * the installer. onCreate then makes Conscrypt the first security provider, builds a service
 * container whose three cached providers share one AppModule, publishes the app's private
 * SharedPreferences through a static field, and initializes Sentry. The AppComponent is created
 * only on the first getComponent call.
 */
package com.qualevio.participant.application;


import prefs.AppPreferences;

import inject.Providers;

import callbacks.BeforeSendCallback;

import di.ServiceContainer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import support.AppModule;


import factory.ProviderFactory;

import components.AppComponent;

import contracts.HasComponent;

import loader.Installer;


import io.sentry.Hub;
import io.sentry.IHub;
import io.sentry.ILogger;
import io.sentry.Integration;
import io.sentry.Scope;
import io.sentry.Sentry;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;

import java.security.Security;

import org.conscrypt.Conscrypt;

public class ApplicationClass extends Application implements HasComponent {

    public ServiceContainer container;
    public AppComponent component;

    /**
     * Calls the superclass attach first, so the Context is already set when Installer.install
     * receives this application.
     */
    public final void attachBase(Context base) {
        super.attachBaseContext(base);
        Installer.install(this);
    }

    @Override
    public final void attachBaseContext(Context base) {
        attachBase(base);
        Installer.install(this);
    }

    /**
     * Creates the component on the first call and returns that same instance on every later call.
     */
    public final AppComponent getComponent() {
        if (this.component == null) {
            this.component = new AppComponent();
        }
        return this.component;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Position 1 is the highest preference, so JCA lookups such as SSLContext or Cipher
        // resolve to Conscrypt before the platform providers.
        Security.insertProviderAt(Conscrypt.newProvider(), 1);

        AppModule module = new AppModule(18);
        ServiceContainer container = new ServiceContainer(25, false);
        // All three factories wrap the same module and differ only in the integer passed in; each
        // is wrapped by Providers.cached.
        container.scopedProvider = Providers.cached(new ProviderFactory(module, 2));
        container.defaultProvider = Providers.cached(new ProviderFactory(module, 0));
        container.alternateProvider = Providers.cached(new ProviderFactory(module, 1));
        // The container reaches the field only after all three providers are assigned.
        this.container = container;

        // The preferences file is named after the package and opened with MODE_PRIVATE, so only
        // this app's UID can read it.
        SharedPreferences preferences = getApplicationContext()
                .getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);

        // A static assignment, so from this point the preferences are reachable without a Context.
        AppPreferences.mSharedPref = preferences;

        // Sentry initialization without global hub mode.
        SentryOptions options = new SentryOptions();
        // A failure in any setter is logged rather than thrown, so startup continues with whatever
        // options were set before it.
        try {
            options.setDsn("https://PUBLIC_KEY@ORG-ID.ingest.sentry.io/PROJECT_ID");
            options.setBeforeSend(new BeforeSendCallback(17));
            options.setDebug(true);
        } catch (Throwable th) {
            options.getLogger().log(SentryLevel.ERROR, "Error in the 'OptionsConfiguration.configure' callback.", th);
        }
        // Locking on Sentry.class keeps the enabled check and init together; if Sentry is already
        // enabled, a warning is logged and these options replace the earlier configuration.
        synchronized (Sentry.class) {
            if (Sentry.isEnabled()) {
                options.getLogger()
                        .log(SentryLevel.WARNING,
                        "Sentry has been already initialized. Previous configuration will be overwritten.");
            }
            Sentry.init(options);
        }
    }

}
