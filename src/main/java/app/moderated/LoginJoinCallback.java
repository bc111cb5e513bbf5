/*
 * Handles the results of the Agora signaling (RTM) login and channel join for one uid, with the
 * constructor overload choosing which. A successful login starts the channel join through the
 * activity, and a failed login is only logged. A failed join is retried once, guarded by the
 * activity's canRetryJoin flag, and a successful join does nothing further.
 */
package app.moderated;

import com.qualevio.participant.features.moderated.presentation.ModeratedActivity;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

public final class LoginJoinCallback implements ResultCallback {
    // 0: 登录回调，1: 加入频道回调
    public final int type;
    public final int uid;
    public final ModeratedActivity activity;

    /**
     * The argument order picks the type: (activity, uid) makes a login callback and (uid,
     * activity) makes a join callback.
     */
    public LoginJoinCallback(ModeratedActivity activity, int uid) {
        this.type = 0;
        this.activity = activity;
        this.uid = uid;
    }

    public LoginJoinCallback(int uid, ModeratedActivity activity) {
        this.type = 1;
        this.uid = uid;
        this.activity = activity;
    }

    @Override
    public final void onFailure(ErrorInfo errorInfo) {
        ModeratedActivity activity = this.activity;
        int uid = this.uid;
        switch (this.type) {
            case 0:
                ModeratedActivity.logDebug("User: " + uid + " failed to log in to Signaling!" + errorInfo);
                return;
            default:
                ModeratedActivity.logDebug("User: " + uid + " failed to join the channel!" + errorInfo);
                if (activity.canRetryJoin) {
                    // The flag is cleared before retrying, so a second failure only logs and stops
                    // instead of looping.
                    activity.canRetryJoin = false;
                    activity.onJoinChannel(uid);
                }
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.type) {
            case 0:
                this.activity.onJoinChannel(this.uid);
                return;
            default:
                return;
        }
    }
}
