package video;

import android.util.Log;

import app.callbacks.Idle;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Failure of a token request of VideoViewModel: index 1 the camera-uid token (CheckInternetActivity),
 * 0 the screen-share token (SessionFetchHandler). Either way the screen is left without a token:
 * Idle replaces any earlier state.
 */
public final class VideoErrorHandler implements Consumer {
    public final VideoViewModel viewModel;
    public final int index;

    public VideoErrorHandler(VideoViewModel viewModel, int index) {
        this.viewModel = viewModel;
        this.index = index;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        Intrinsics.checkNotNullParameter(error, "it");
        Log.w("VideoViewModel", "token request " + index + " failed", error);
        viewModel.events.postValue(Idle.instance);
    }
}
