/*
 * Receives the response of a first stop-recording call and hands it, with the study id of the
 * session captured at construction, to RecordingViewModel.stopRecording.
 */
package app.recording;

import kotlin.jvm.internal.Intrinsics;

import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.networking.model.StopRecordingResponse;

import io.reactivex.rxjava3.functions.Consumer;

public final class SessionStopCallback implements Consumer {
    public final int kind;
    public final RecordingViewModel viewModel;
    public final Session session;

    public SessionStopCallback(RecordingViewModel viewModel, Session session, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.session = session;
    }

    @Override
    public final void accept(Object object) {
        // Both branches run the same code, so every kind value behaves alike; a null response
        // makes checkNotNullParameter throw before the view model is touched.
        switch (kind) {
            case 0: {
                StopRecordingResponse response = (StopRecordingResponse) object;
                Intrinsics.checkNotNullParameter(response, "response");
                RecordingViewModel viewModel = this.viewModel;
                // The study id is read from the session when the response arrives, not when the
                // callback is built.
                String studyId = session.getStudyId();
                RecordingViewModel.stopRecording(viewModel, response, studyId);
                break;
            }
            default: {
                StopRecordingResponse response = (StopRecordingResponse) object;
                Intrinsics.checkNotNullParameter(response, "response");
                RecordingViewModel viewModel = this.viewModel;
                String studyId = session.getStudyId();
                RecordingViewModel.stopRecording(viewModel, response, studyId);
                break;
            }
        }
    }
}
