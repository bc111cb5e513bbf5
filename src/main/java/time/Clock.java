package time;

/**
 * The process-wide system clock (kind 21), shared through instance.
 */
public final class Clock {
    public static Clock instance;
    public final int kind;

    public Clock(int kind) {
        this.kind = kind;
    }
}
