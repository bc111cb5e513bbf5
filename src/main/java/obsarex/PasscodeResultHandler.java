/*
 * Receives the outcome of one study request and posts the matching state to the view model's
 * LiveData. Kind 0 handles a StudyResponse and any other kind handles a Throwable. One handler of
 * each kind is paired per subscription, and a Single delivers either success or error, so exactly
 * one of them runs per request.
 */
package obsarex;

import retrofit2.HttpException;

import com.qualevio.participant.networking.model.ObsaRexErrorResponse;
import com.qualevio.participant.networking.model.StudyResponse;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Collection;

import network.NetworkErrorParser;

public final class PasscodeResultHandler implements Consumer {
    public final int kind;
    public final PasscodeViewModel viewModel;

    public PasscodeResultHandler(PasscodeViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                StudyResponse response = (StudyResponse) obj;
                Intrinsics.checkNotNullParameter(response, "response");
                Boolean active = response.getActive();
                // A response with null active posts nothing, which leaves state unchanged and the
                // observer unaware.
                if (active != null) {
                    boolean isActive = active;
                    PasscodeViewModel viewModel = this.viewModel;
                    if (!isActive) {
                        // postValue hands the value to the main thread, so this can run on
                        // whichever thread delivers the result.
                        viewModel.state.postValue(Inactive.INSTANCE);
                    } else if (Intrinsics.areEqual(response.getStatus(), "IN_PROGRESS")) {
                        viewModel.state.postValue(new LoadSuccess(response));
                    } else {
                        viewModel.state.postValue(new LoadFailed("Study closed by researcher, thank you for your interest."));
                    }
                }
                return;
            }
            default: {
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(throwable, "it");
                PasscodeViewModel viewModel = this.viewModel;
                // This prefix alone is the message when the error is not an HttpException or its
                // body cannot be parsed.
                String message = "Invalid study code! \n";
                if (throwable instanceof HttpException) {
                    ObsaRexErrorResponse errorResponse = null;
                    try {
                        // Parse failures are swallowed, which leaves errorResponse null so that
                        // only the prefix is posted.
                        errorResponse = (ObsaRexErrorResponse) NetworkErrorParser.parse(throwable, ObsaRexErrorResponse.class);
                    } catch (Exception ignored) {
                    }
                    if (errorResponse != null) {
                        Collection<ObsaRexErrorResponse.Error> errors = (Collection) errorResponse.getErrors();
                        // Each error message is appended with a trailing space, so errors a and b
                        // yield the prefix followed by "a b ".
                        if (errors != null && !errors.isEmpty()) {
                            for (ObsaRexErrorResponse.Error error : errorResponse.getErrors()) {
                                message = message + error.getMessage() + " ";
                            }
                        } else {
                            // With a null or empty error list the prefix is dropped and replaced
                            // by the top-level message plus a space.
                            message = errorResponse.getMessage() + " ";
                        }
                    }
                }
                viewModel.state.postValue(new LoadFailed(message));
                return;
            }
        }
    }
}
