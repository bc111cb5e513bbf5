package core;

import java.util.regex.Pattern;

import time.Clock;

/**
 * Process-wide installation helper shared by app.auth.RetryPolicy: holds the clock and the API
 * key format.
 */
public final class ViewModelFactory {
    public static final Pattern pattern = Pattern.compile("\\AA[\\w-]{38}\\z");
    public static ViewModelFactory instance;
    public final Clock clock;

    public ViewModelFactory(Clock clock) {
        this.clock = clock;
    }
}
