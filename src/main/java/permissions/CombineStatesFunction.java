package permissions;

import io.reactivex.rxjava3.functions.Function4;

/**
 * Combines the four permission streams (camera, microphone, screen sharing, channel) for the
 * moderated permission screen, which asks for camera and microphone only: both must be on.
 */
public final class CombineStatesFunction implements Function4<Boolean, Boolean, Boolean, Boolean, Boolean> {
    @Override
    public Boolean apply(Boolean camera, Boolean microphone, Boolean screenSharing, Boolean channel) {
        return camera && microphone;
    }
}
