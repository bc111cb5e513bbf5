package core;

/**
 * Session part of the parsed settings (app.remote.config.SampleRecord.sessionSettings).
 */
public final class SessionSettings {
    public final int maxCustomExceptionEvents;

    public SessionSettings(int maxCustomExceptionEvents) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
    }
}
