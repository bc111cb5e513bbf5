/*
 * Failure state holding an int code, with equality and hash based on the code alone:
 * StartRecordingFailed(503) equals any other StartRecordingFailed(503) and prints as
 * StartRecordingFailed(code=503).
 */
package app.callbacks;

public final class StartRecordingFailed extends PermissionState {
    public final int code;

    public StartRecordingFailed(int code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StartRecordingFailed)) {
            return false;
        }
        StartRecordingFailed fail = (StartRecordingFailed) other;
        return code == fail.code;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.code);
    }

    @Override
    public String toString() {
        return "StartRecordingFailed(code=" + this.code + ")";
    }
}
