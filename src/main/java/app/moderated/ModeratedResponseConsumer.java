/*
 * Turns the result of a call-details or token request into a state posted on the view model's
 * LiveData, with the type code picking how. Type 0 wraps a successful ModeratedCallResponse in
 * LoadSuccess, and type 1 posts CallErrorState for a failed details load. Type 2, and any other
 * code, posts TokenErrorState.
 */
package app.moderated;

import com.qualevio.participant.features.moderated.model.ModeratedCallResponse;

import io.reactivex.rxjava3.functions.Consumer;

public final class ModeratedResponseConsumer implements Consumer {
    public final int type;
    public final ModeratedViewModel viewModel;

    public ModeratedResponseConsumer(ModeratedViewModel moderatedViewModel, int type) {
        this.type = type;
        this.viewModel = moderatedViewModel;
    }

    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                ModeratedCallResponse response = (ModeratedCallResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                this.viewModel.state.setValue(new LoadSuccess(response));
                return;
            case 1:
                // The Throwable is only null-checked, so the error states carry no cause.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                this.viewModel.state.setValue(CallErrorState.instance);
                return;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                this.viewModel.state.setValue(TokenErrorState.instance);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                this.viewModel.state.setValue(TokenErrorState.instance);
                return;
        }
    }
}
