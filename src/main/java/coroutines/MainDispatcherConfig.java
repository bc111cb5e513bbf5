/*
 * Static setup that reads the kotlinx.coroutines.main.delay system property; delay stays 0
 * whatever the property holds.
 */
package coroutines;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class MainDispatcherConfig {

    public static final int delay;

    static {
        delay = 0;

        // The locals below only read static fields, which initializes their classes.
        String defaultString;
        defaultString = null;

        try {
            // If a security manager denies the read, the value stays null and is treated like an
            // absent property.
            defaultString = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException ignored) {
        }

        // True unless the property parses as true, ignoring case; only then does the else branch
        // fetch the main dispatcher and its immediate variant.
        boolean defaultBoolean = defaultString != null ? !Boolean.parseBoolean(defaultString) : true;

        if (defaultBoolean) {
        } else {
            MainCoroutineDispatcher provider = Dispatchers.getMain();

            MainCoroutineDispatcher next = provider.getImmediate();
            if (provider instanceof Delay) {

            } else {
            }
        }
    }
}
