/*
 * Routes one Rx callback per kind into the participant view model's events. Kinds 0 to 4 take a
 * Throwable and post a failure or Unavailable; any other kind takes a CharSequence and posts Valid
 * or Invalid. The kind fixed at construction decides both the expected argument type and the state
 * posted, so a handler built with the wrong kind throws a ClassCastException on its first value.
 */
package participant.flow;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorHandler implements Consumer {
    public final int kind;
    public final ParticipantViewModel viewModel;

    public ErrorHandler(ParticipantViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable tokenError = (Throwable) obj;
                Intrinsics.checkNotNullParameter(tokenError, "tokenError");
                // String.valueOf turns a null message into the text "null" instead of failing.
                this.viewModel.events.postValue(new LoadFailed(String.valueOf(tokenError.getMessage())));
                return;
            case 1:
                Throwable it1 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(it1, "it");
                ParticipantViewModel participantViewModel = this.viewModel;
                // Kinds 1 and 2 behave the same. The message comes from extractErrorMessage, so it
                // is empty unless the error is an HTTP 400 or 404.
                String errorMessage = ParticipantViewModel.extractErrorMessage(participantViewModel, it1);
                LoadFailed loadFailed = new LoadFailed(errorMessage);
                participantViewModel.events.postValue(loadFailed);
                return;
            case 2:
                Throwable it2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                ParticipantViewModel participantViewModel2 = this.viewModel;
                String errorMessage2 = ParticipantViewModel.extractErrorMessage(participantViewModel2, it2);
                LoadFailed loadFailed2 = new LoadFailed(errorMessage2);
                participantViewModel2.events.postValue(loadFailed2);
                return;
            case 3:
                Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                // Kinds 3 and 4 discard the error and post the stateless Unavailable instance.
                this.viewModel.events.postValue(Unavailable.INSTANCE);
                return;
            case 4:
                Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                this.viewModel.events.postValue(Unavailable.INSTANCE);
                return;
            default:
                CharSequence name = (CharSequence) obj;
                Intrinsics.checkNotNullParameter(name, "name");
                // Only length is tested, so a single space is Valid and only the empty string is
                // Invalid.
                if (name.length() > 0) {
                    this.viewModel.events.postValue(Valid.INSTANCE);
                    return;
                } else {
                    this.viewModel.events.postValue(Invalid.INSTANCE);
                    return;
                }
        }
    }
}
