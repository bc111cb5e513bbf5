/*
 * Error callback for the session creation request. It turns an HTTP error body into text, then
 * posts LoadFailed, with an empty message for non-HTTP errors or unreadable bodies.
 */
package participant.flow;

import com.qualevio.participant.networking.model.ObsaRexErrorResponse;

import network.NetworkErrorParser;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

public final class PasscodeErrorHandler implements Consumer {
    public final ParticipantViewModel viewModel;

    public PasscodeErrorHandler(ParticipantViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        ParticipantViewModel viewModel = this.viewModel;
        Throwable throwable = (Throwable) obj;
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        String message = "";
        if (throwable instanceof HttpException) {
            ObsaRexErrorResponse errorResponse = null;
            try {
                // Parses a different error model from extractErrorMessage and ignores the status
                // code, so a 404 here also uses the body.
                errorResponse = (ObsaRexErrorResponse) NetworkErrorParser.parse(throwable, ObsaRexErrorResponse.class);
            } catch (Exception unused) {
            }
            if (errorResponse != null) {
                // Without a listed error the top-level message is used. Otherwise each listed
                // message is appended with a trailing space, so "A" and "B" give "A B ".
                if (errorResponse.getErrors() == null || errorResponse.getErrors().isEmpty()) {
                    message = errorResponse.getMessage() + ' ';
                } else {
                    for (ObsaRexErrorResponse.Error error : errorResponse.getErrors()) {
                        message = message + error.getMessage() + ' ';
                    }
                }
            }
        }
        viewModel.events.postValue(new LoadFailed(message));
    }
}
