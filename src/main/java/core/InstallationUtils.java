package core;

import java.util.regex.Pattern;

import time.Clock;

/**
 * Process-wide installation helper shared by app.auth.RetryPolicy: holds the clock and the API
 * key format.
 */
public final class InstallationUtils {
    public static final Pattern pattern = Pattern.compile("\\AA[\\w-]{38}\\z");
    public static InstallationUtils instance;
    public final Clock clock;

    public InstallationUtils(Clock clock) {
        this.clock = clock;
    }
}
