/*
 * Success state published to RecordingViewModel's resultLiveData, carrying the non-null stop
 * response; two instances are equal when their responses are equal, and hashCode uses the
 * response's hash, so it stays consistent with equals.
 */
package app.recording;

import kotlin.jvm.internal.Intrinsics;

import com.qualevio.participant.networking.model.StopRecordingResponse;

public final class StopRecordingSuccess extends StopRecordingState {

    public final StopRecordingResponse response;

    /**
     * A null response throws here, so equals, hashCode and toString can use the field without null
     * checks.
     */
    public StopRecordingSuccess(StopRecordingResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        this.response = response;
    }

    @Override
    public final boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StopRecordingSuccess)) {
            return false;
        }

        StopRecordingSuccess that = (StopRecordingSuccess) other;

        if (!Intrinsics.areEqual(response, that.response)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return response.hashCode();
    }

    @Override
    public final String toString() {
        return "StopRecordingSuccess(" + "response=" + response + ")";
    }
}
