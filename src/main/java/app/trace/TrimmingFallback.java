package app.trace;

/**
 * Keeps the first and the last frames of a trace, maxFrames in all, and drops the middle.
 */
public final class TrimmingFallback {
    public final int maxFrames;

    public TrimmingFallback(int maxFrames) {
        this.maxFrames = maxFrames;
    }

    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= this.maxFrames) {
            return stackTrace;
        }
        int head = this.maxFrames / 2;
        int tail = this.maxFrames - head;
        StackTraceElement[] trimmed = new StackTraceElement[this.maxFrames];
        System.arraycopy(stackTrace, 0, trimmed, 0, head);
        System.arraycopy(stackTrace, stackTrace.length - tail, trimmed, head, tail);
        return trimmed;
    }
}
