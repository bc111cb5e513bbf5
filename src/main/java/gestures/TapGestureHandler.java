package gestures;

/**
 * Tap state read by TouchActionListener: repeatTap tells onTap whether this tap came within 300 ms
 * of the previous one, at lastTapTime.
 */
public abstract class TapGestureHandler {
    public long lastTapTime;
    public boolean repeatTap;

    public abstract void onTap();
}
