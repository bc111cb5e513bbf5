package app.callbacks;

import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.qualevio.participant.features.permission.presentation.PermissionRequestActivity;
import com.qualevio.participant.services.impl.AgoraService;

import io.agora.rtc2.RtcEngineEx;
import io.agora.rtc2.video.VideoCanvas;

/**
 * Work posted to the UI thread. Kind 0: PermissionRequestActivity has joined its channel with the
 * camera (message what 2), so the local picture is drawn into the rounded preview surface inside
 * localCanvasView.
 */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public UiRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                PermissionRequestActivity activity = (PermissionRequestActivity) owner;
                AgoraService service = activity.agoraService;
                RtcEngineEx engine = service != null ? service.engine : null;
                // Without a bound service or an engine there is no picture to show.
                if (engine == null) {
                    return;
                }
                SurfaceView surface = PermissionRequestActivity.createPreviewSurface(activity);
                FrameLayout canvas = activity.binding.localCanvasView;
                canvas.removeAllViews();
                canvas.addView(surface);
                // The local uid is the one joinChannel wrote into the shared connection.
                engine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, AgoraService.connection.localUid));
        }
    }
}
