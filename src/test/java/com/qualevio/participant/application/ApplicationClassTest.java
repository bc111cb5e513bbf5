package com.qualevio.participant.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import java.security.Security;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ApplicationClassTest {

    @Test
    public void startsWithPreferencesConscryptAndComponent() {
        ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();

        // The one SharedPreferences, named after the package, is what the rest of the app reads.
        assertSame(app.getSharedPreferences(app.getPackageName(), 0), AppPreferences.mSharedPref);
        // Conscrypt is the most preferred security provider.
        assertEquals("Conscrypt", Security.getProviders()[0].getName());
        assertNotNull(app.container);
    }
}
