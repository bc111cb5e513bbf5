package app.trace;

/**
 * Shortens a stack trace that is too long to report.
 */
public interface StackTrimmer {
    StackTraceElement[] trimStackTrace(StackTraceElement[] stackTrace);
}
