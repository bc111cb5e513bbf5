package callbacks;

import android.app.Service;
import android.util.Log;

/**
 * Posted on the main thread by AgoraService.sendEngineState once a network or last-mile quality
 * has been sent to the bound screen: it notes the quality in the log.
 */
public final class EngineStateRunnable implements Runnable {
    public final int state;
    public final Service service;

    public EngineStateRunnable(int state, Service service) {
        this.state = state;
        this.service = service;
    }

    @Override
    public void run() {
        Log.d(service.getClass().getSimpleName(), "Connection quality " + state + " sent to the bound screen");
    }
}
