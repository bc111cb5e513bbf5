package app.host;

/**
 * A fragment as the fragment lifecycle dispatch sees it: getController() is the fragment manager
 * it is attached to.
 */
public class ActivityHost {
    public HostScreen controller;

    public HostScreen getController() {
        return this.controller;
    }
}
