package capture;

/**
 * A screenshot that was asked for.
 */
public final class ScreenshotEvent {
}
