/*
 * Turns RxJava results into PermissionState values posted to the view model's state, with id
 * fixing what each item is: a Boolean permission result, a RecordingResponse, or a Throwable.
 */
package app.callbacks;

import com.qualevio.participant.networking.model.RecordingResponse;

import io.reactivex.rxjava3.functions.Consumer;

public final class ResultConsumer implements Consumer {
    /**
     * 0 means Boolean items, 1 means RecordingResponse items, and any other value means Throwable
     * items; an item of another type throws ClassCastException at the cast.
     */
    public final int id;
    public final PermissionViewModel model;

    public ResultConsumer(PermissionViewModel model, int id) {
        this.id = id;
        this.model = model;
    }

    @Override
    public final void accept(Object item) {
        switch (id) {
            case 0:
                // Unboxing a null item throws NullPointerException before any state is posted.
                boolean result = ((Boolean) item).booleanValue();
                PermissionViewModel grantModel = model;
                if (result) {
                    grantModel.state.postValue(PermissionGranted.instance);
                    break;
                } else {
                    grantModel.state.postValue(PermissionDenied.instance);
                    break;
                }

            case 1:
                RecordingResponse response = (RecordingResponse) item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                model.state.postValue(new StartRecordingSuccess(response));
                break;

            default:
                Throwable err = (Throwable) item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(err, "throwable");
                // This is a plain text match on toString(). For example, a throwable whose text
                // contains HTTP 503 gives StartRecordingFailed(503), while one whose text lacks
                // 503 gives StartRecordingFailed(0).
                boolean hasError = kotlin.text.StringsKt.contains(err.toString(), "503", false);
                PermissionViewModel failureModel = model;
                if (hasError) {
                    failureModel.state.postValue(new StartRecordingFailed(503));
                } else {
                    failureModel.state.postValue(new StartRecordingFailed(0));
                }
        }
    }
}
