/*
 * Success state wrapping a RecordingResponse, with equality, hash and text all derived from that
 * response.
 */
package app.callbacks;

import com.qualevio.participant.networking.model.RecordingResponse;

public final class StartRecordingSuccess extends PermissionState {
    public final RecordingResponse response;

    public StartRecordingSuccess(RecordingResponse response) {
        this.response = response;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StartRecordingSuccess)) {
            return false;
        }
        StartRecordingSuccess success = (StartRecordingSuccess) other;
        // areEqual treats two null responses as equal and otherwise uses RecordingResponse.equals.
        return kotlin.jvm.internal.Intrinsics.areEqual(response, success.response);
    }

    @Override
    public int hashCode() {
        RecordingResponse response = this.response;
        // A null response hashes to 0, matching the null-safe equality above.
        return response == null ? 0 : response.hashCode();
    }

    @Override
    public String toString() {
        return "StartRecordingSuccess(response=" + this.response + ")";
    }
}
