package com.qualevio.participant.application;

import client.SessionLifecycleClient;

import prefs.AppPreferences;

import inject.Providers;

import callbacks.BeforeSendCallback;

import di.ServiceContainer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import support.AppModule;
import support.BackgroundExecutor;

import tasks.OptionsObserverNotifier;

import factory.ProviderFactory;

import components.AppComponent;

import contracts.HasComponent;

import loader.Installer;

import stack.ScopeStack;

import io.sentry.F0_2;
import io.sentry.Hub;
import io.sentry.IHub;
import io.sentry.ILogger;
import io.sentry.Integration;
import io.sentry.PreviousSessionFinalizer;
import io.sentry.Scope;
import io.sentry.Sentry;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;

import java.security.Security;

import org.conscrypt.Conscrypt;

public class ApplicationClass extends Application implements HasComponent {

    public ServiceContainer container;
    public AppComponent component;

    public final void attachBase(Context base) {
        super.attachBaseContext(base);
        Installer.install(this);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // attachBase also calls Installer.install, so it runs twice on each attach.
        attachBase(base);
        Installer.install(this);
    }

    public final AppComponent getComponent() {
        // Created on the first call and reused afterwards.
        if (this.component == null) {
            this.component = new AppComponent();
        }
        return this.component;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Position 1 makes Conscrypt the most preferred security provider, ahead of the platform
        // defaults.
        Security.insertProviderAt(Conscrypt.newProvider(), 1);

        AppModule module = new AppModule(18);
        ServiceContainer container = new ServiceContainer(25, false);
        container.scopedProvider = Providers.cached(new ProviderFactory(module, 2));
        container.defaultProvider = Providers.cached(new ProviderFactory(module, 0));
        container.alternateProvider = Providers.cached(new ProviderFactory(module, 1));
        this.container = container;

        // Mode 0 is MODE_PRIVATE, and the preferences file is named after the package.
        SharedPreferences preferences = getApplicationContext()
                .getSharedPreferences(getApplicationContext().getPackageName(), 0);

        // Stored statically so that other code reads this same preferences instance.
        AppPreferences.preferences = preferences;

        // Sentry initialization without global hub mode.
        ThreadLocal currentHub = Sentry.a;
        SentryOptions options = new SentryOptions(false);
        // Configuration errors are logged instead of thrown, so initialization continues with
        // whatever options were already set.
        try {
            options.setDsn("https://PUBLIC_KEY@ORG_ID.ingest.sentry.io/PROJECT_ID");
            options.setBeforeSend(new BeforeSendCallback(17));
            options.setDebug(true);
        } catch (Throwable th) {
            options.getLogger().log(SentryLevel.ERROR, "Error in the 'OptionsConfiguration.configure' callback.", th);
        }
        // Holding the class lock keeps two initializations from interleaving the hub swap.
        synchronized (Sentry.class) {
            if (Sentry.d()) {
                options.getLogger()
                        .log(SentryLevel.WARNING,
                        "Sentry has been already initialized. Previous configuration will be overwritten.");
            }
            if (Sentry.c(options)) {
                options.getLogger().log(SentryLevel.INFO, "GlobalHubMode: '%s'", String.valueOf(false));
                Sentry.c = false;
                IHub previousHub = Sentry.b();
                // Throws before the previous hub is replaced or closed, so a missing or empty DSN
                // leaves it installed.
                if (options.getDsn() == null || options.getDsn().isEmpty()) {
                    throw new IllegalArgumentException("Hub requires a DSN to be instantiated. Considering using the NoOpHub if no DSN is available.");
                }
                Scope scope = new Scope(options);
                SessionLifecycleClient client = new SessionLifecycleClient(options);
                F0_2 stackItem = new F0_2();
                stackItem.a = client;
                stackItem.b = scope;
                ILogger logger = options.getLogger();
                ScopeStack stack = new ScopeStack(logger, stackItem);
                Sentry.b = new Hub(options, stack);
                // The new hub becomes current before the previous one is closed.
                Sentry.a.set(Sentry.b);
                previousHub.close();
                if (options.getExecutorService().d()) {
                    options.setExecutorService(new BackgroundExecutor(4, (byte) 0));
                }
                // Integrations run only after the new hub and executor are in place.
                for (Integration integration : options.getIntegrations()) {
                    integration.c(options);
                }
                // Each submission failure is logged at debug level and does not stop the next
                // submission.
                try {
                    options.getExecutorService().submit(new OptionsObserverNotifier(15, options));
                } catch (Throwable th) {
                    options.getLogger().log(SentryLevel.DEBUG, "Failed to notify options observers.", th);
                }
                try {
                    options.getExecutorService().submit(new PreviousSessionFinalizer(options));
                } catch (Throwable th) {
                    options.getLogger().log(SentryLevel.DEBUG, "Failed to finalize previous session.", th);
                }
            }
        }
    }

}
