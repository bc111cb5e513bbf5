/*
 * Posts a fetched token to the view model's state as TokenSuccess, paired with a tag that says
 * which token it is. The one-argument constructor handles an RTM token response and always tags it
 * "3". The two-argument constructor handles a TokenResponse tagged with the given string, such as
 * "1" for the video token.
 */
package app.moderated;

import com.qualevio.participant.features.study.detail.model.TokenResponse;
import com.qualevio.participant.features.study.detail.model.TokenRtmResponse;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Pair;

public final class TokenResponseConsumer implements Consumer {
    public final int type;
    public final String uid;
    public final ModeratedViewModel viewModel;

    public TokenResponseConsumer(ModeratedViewModel moderatedViewModel) {
        this.type = 1;
        this.viewModel = moderatedViewModel;
        this.uid = "3";
    }

    public TokenResponseConsumer(ModeratedViewModel moderatedViewModel, String tokenKind) {
        this.type = 0;
        this.uid = tokenKind;
        this.viewModel = moderatedViewModel;
    }

    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                TokenResponse tokenResponse = (TokenResponse) obj;
                // Throws if the Single emits null, before any state is posted.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tokenResponse, "screenShare");
                this.viewModel.state.setValue(new TokenSuccess(new Pair(this.uid, tokenResponse.getToken())));
                return;
            default:
                TokenRtmResponse tokenRtmResponse = (TokenRtmResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tokenRtmResponse, "screenShare");
                this.viewModel.state.setValue(new TokenSuccess(new Pair(this.uid, tokenRtmResponse.getToken())));
                return;
        }
    }
}
