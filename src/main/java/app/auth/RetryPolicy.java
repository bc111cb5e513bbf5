/*
 * Decides when a failed request may be retried. handleResponseCode records each outcome and, after
 * a failure, sets nextRetryTime. canRetry returns false until that wall-clock time has passed. The
 * constructor links the instance to the process-wide InstallationUtils, creating it and its Clock
 * on first use.
 */
package app.auth;

import core.InstallationUtils;

import time.Clock;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class RetryPolicy {

    public static final long ONE_DAY_MILLIS = TimeUnit.HOURS.toMillis(24L);

    public static final long THIRTY_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(30L);

    public final InstallationUtils delegate;

    /**
     * Consecutive failures. Success, 401 and 404 reset it to 0, and the backoff exponent grows
     * with it.
     */
    public int failureCount = 0;

    public long nextRetryTime = 0L;

    public RetryPolicy() {
        // Shares the process-wide InstallationUtils, creating it and its Clock on first use.
        if (Clock.instance == null) {
            Pattern pattern = InstallationUtils.pattern;
            Clock.instance = new Clock(21);
        }
        Clock clock = Clock.instance;
        if (InstallationUtils.instance == null) {
            InstallationUtils.instance = new InstallationUtils(clock);
        }
        this.delegate = InstallationUtils.instance;
    }

    public synchronized boolean canRetry() {
        if (this.failureCount != 0) {
            // When failureCount is 0, retry is always allowed, even if an old nextRetryTime still
            // lies in the future.
            if (System.currentTimeMillis() <= this.nextRetryTime) {
                return false;
            }
        }

        return true;
    }

    public void handleResponseCode(int responseCode) {
        synchronized (this) {
            long durationMillis;
            // Success and these client errors clear the failure state.
            if (responseCode >= 200 && responseCode < 300 || responseCode == 401 || responseCode == 404) {
                synchronized (this) {
                    this.failureCount = 0;
                }
                return;
            }

            ++this.failureCount;
            synchronized (this) {
                // Any code other than 429 or 5xx (for example 400 or 403) blocks retries for a
                // full day.
                if (responseCode != 429 && (responseCode < 500 || responseCode >= 600)) {
                    durationMillis = ONE_DAY_MILLIS;
                } else {
                    // Exponential backoff with random jitter, capped at thirty minutes.
                    durationMillis = (long) Math.min(Math.pow(2.0D, this.failureCount) + (long) (Math.random() * 1000.0D), THIRTY_MINUTES_MILLIS);
                }
            }

            // Uses the same System.currentTimeMillis clock that canRetry compares against.
            nextRetryTime = System.currentTimeMillis() + durationMillis;
        }
    }
}
