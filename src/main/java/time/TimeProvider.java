package time;

/**
 * Source of the current time for settings parsing (app.remote.config.RecordParser).
 */
public interface TimeProvider {
    long getCurrentTimeMillis();
}
