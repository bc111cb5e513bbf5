/*
 * Handles both ends of the moderated task request for ModeratedViewModel, posting ModeratedLoaded
 * on success or ModeratedLoadFailed with a derived message on error. The message logic matches
 * ParticipantViewModel.extractErrorMessage.
 */
package participant.flow;

import com.qualevio.participant.features.study.detail.model.ParticipantErrorResponse;
import com.qualevio.participant.features.study.detail.model.StudyTaskModeratedResponse;

import network.NetworkErrorParser;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

/**
 * Kind 0 passes a loaded response to state. Any other kind maps the error to
 * ModeratedLoadFailed.
 */
public final class ModeratedHandler implements Consumer {
    /**
     * Set by the caller: 0 expects a StudyTaskModeratedResponse, any other value a Throwable.
     */
    public final int kind;
    public final ModeratedViewModel viewModel;

    public ModeratedHandler(ModeratedViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                StudyTaskModeratedResponse response = (StudyTaskModeratedResponse) obj;
                Intrinsics.checkNotNullParameter(response, "response");
                this.viewModel.state.postValue(new ModeratedLoaded(response));
                return;
            default:
                Throwable it = (Throwable) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                ModeratedViewModel moderatedViewModel = this.viewModel;
                String message = "";
                // Only HTTP errors yield text. A 404 gives a fixed restart prompt and a 400 gives
                // the server's listed messages; any other code or error type posts an empty
                // message.
                if (it instanceof HttpException) {
                    int code = ((HttpException) it).code();
                    if (code != 400) {
                        if (code == 404) {
                            message = "Something Went Wrong! Please Restart Study.";
                        }
                    } else {
                        ParticipantErrorResponse errorResponse = null;
                        // A body that cannot be parsed is ignored, leaving the message empty
                        // rather than failing the callback.
                        try {
                            errorResponse = (ParticipantErrorResponse) NetworkErrorParser.parse(it, ParticipantErrorResponse.class);
                        } catch (Exception unused) {
                        }
                        if (errorResponse != null) {
                            List<ParticipantErrorResponse.Error> errors = errorResponse.getErrors();
                            if (errors != null) {
                                // Each message is followed by a space, so errors "A" and "B" give
                                // "A B " with a trailing space.
                                for (ParticipantErrorResponse.Error error : errors) {
                                    message = message + error.getMessage() + " ";
                                }
                            }
                        }
                    }
                }
                moderatedViewModel.state.postValue(new ModeratedLoadFailed(message));
                return;
        }
    }
}
