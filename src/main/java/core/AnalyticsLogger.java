package core;

import android.os.Bundle;

/**
 * Where crash-reporting events go when there is no analytics to log them to.
 */
public interface AnalyticsLogger {
    void logToAnalytics(Bundle bundle);
}
