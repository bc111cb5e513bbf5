package loader;

import android.content.Context;

/**
 * Code-loading setup run when the application context is attached (MultiDex style). The app's
 * code is all in one place here, so there is nothing to install.
 */
public final class Installer {
    public static void install(Context context) {
    }
}
