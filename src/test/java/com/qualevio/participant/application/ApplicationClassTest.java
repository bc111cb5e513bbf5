package com.qualevio.participant.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import io.sentry.Sentry;

import java.security.Security;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ApplicationClassTest {

    @Test
    public void startsWithPreferencesConscryptSentryAndComponent() {
        ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();

        // The one SharedPreferences, named after the package, is what the rest of the app reads.
        assertSame(app.getSharedPreferences(app.getPackageName(), 0), AppPreferences.mSharedPref);
        // Conscrypt is the most preferred security provider.
        assertEquals("Conscrypt", Security.getProviders()[0].getName());
        // Sentry runs with the placeholder DSN, without a network.
        assertTrue(Sentry.isEnabled());
        assertNotNull(app.container);
        assertSame(app.getComponent(), app.getComponent());
    }
}
