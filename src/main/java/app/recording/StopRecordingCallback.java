/*
 * Consumes the outcome of the second stop-recording request built in
 * RecordingViewModel.stopRecording and writes a state to the view model's resultLiveData, with
 * kind choosing how the incoming object is treated.
 */
package app.recording;

import kotlin.jvm.internal.Intrinsics;

import com.qualevio.participant.networking.model.StopRecordingResponse;

import io.reactivex.rxjava3.functions.Consumer;

public final class StopRecordingCallback implements Consumer {

    public final int kind;

    public final RecordingViewModel viewModel;

    public StopRecordingCallback(RecordingViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object object) {

        // Kind 0 expects a StopRecordingResponse and wraps it in a new success; any other kind
        // expects a Throwable and posts the shared failure instance, so the error itself is
        // dropped. RecordingViewModel builds kinds 0 and 1, and an object of the wrong type fails
        // the cast.
        switch (kind) {
            case 0: {
                StopRecordingResponse response = (StopRecordingResponse) object;
                Intrinsics.checkNotNullParameter(response, "response");
                viewModel.resultLiveData.setValue(new StopRecordingSuccess(response));
                break;
            }
            case 1: {
                Throwable it = (Throwable) object;
                Intrinsics.checkNotNullParameter(it, "it");
                viewModel.resultLiveData.setValue(StopRecordingFailure.INSTANCE);
                break;
            }
            case 2: {
                Throwable it = (Throwable) object;
                Intrinsics.checkNotNullParameter(it, "it");
                viewModel.resultLiveData.setValue(StopRecordingFailure.INSTANCE);
                break;
            }
            default: {
                Throwable it = (Throwable) object;
                Intrinsics.checkNotNullParameter(it, "it");
                viewModel.resultLiveData.setValue(StopRecordingFailure.INSTANCE);
                break;
            }
        }
    }
}
