/*
 * Rx success callback with two modes chosen by which constructor is used. Kind 0 turns a
 * moderation response into a Session and posts SessionLoaded. Kind 1 takes the first video token
 * and fetches a second one using the name and a short phone code. ResponseHandler kind 1 then
 * posts both tokens as TokenLoaded.
 */
package participant.flow;

import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.features.study.detail.model.ParticipantModerateResponse;
import com.qualevio.participant.features.study.detail.model.TokenResponse;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class ModerateHandler implements Consumer {
    public final int kind;
    public final String phone;
    public final ParticipantViewModel viewModel;
    public final String name;

    /**
     * The parameter order (phone, view model, name) selects kind 1; the other constructor differs
     * only in order and selects kind 0.
     */
    public ModerateHandler(String phone, ParticipantViewModel viewModel, String name) {
        this.kind = 1;
        this.phone = phone;
        this.viewModel = viewModel;
        this.name = name;
    }

    @Override
    public final void accept(Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                ParticipantModerateResponse response = (ParticipantModerateResponse) obj;
                Intrinsics.checkNotNullParameter(response, "response");
                // The fourth Session argument stays empty here, while SessionTokenHandler fills
                // that slot with the session response id.
                Session session = new Session(this.phone, this.name, response.getId(), "", response.getChannelId(), response.getVideo_id(), response.getScreen_share_id());
                this.viewModel.events.postValue(new SessionLoaded(session));
                return;
            default:
                TokenResponse videoUser = (TokenResponse) obj;
                Intrinsics.checkNotNullParameter(videoUser, "videoUser");
                StringBuilder sb = new StringBuilder();
                String phone = this.phone;
                int length = phone.length();
                // Keeps only digits and then the first four. For example, "+1 (555) 010-2000"
                // gives "15550102000" and then "1555". A phone with fewer digits passes all of
                // them, possibly an empty string.
                for (int i = 0; i < length; i++) {
                    char c = phone.charAt(i);
                    if (Character.isDigit(c)) {
                        sb.append(c);
                    }
                }
                String digits = sb.toString();
                Intrinsics.checkNotNullExpressionValue(digits, "toString(...)");
                String firstDigits = kotlin.text.StringsKt.take(digits, 4);
                ParticipantViewModel participantViewModel = this.viewModel;
                // Failures of this second fetch post Unavailable through ErrorHandler kind 3.
                participantViewModel.tokenUseCase.fetchToken(this.name, firstDigits).subscribe(new ResponseHandler(participantViewModel, videoUser, 1), new ErrorHandler(participantViewModel, 3));
                return;
        }
    }

    public ModerateHandler(String phone, String name, ParticipantViewModel viewModel) {
        this.kind = 0;
        this.phone = phone;
        this.name = name;
        this.viewModel = viewModel;
    }
}
