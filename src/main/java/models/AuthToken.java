package models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The two RTC tokens of a session: token for the video user, tokenUser for the screen-share user
 * (extras "PermissionRequestActivity.token", "token").
 */
public final class AuthToken implements Parcelable {
    public final String token;
    public final String tokenUser;

    public AuthToken(String token, String tokenUser) {
        this.token = token;
        this.tokenUser = tokenUser;
    }

    public static final Parcelable.Creator<AuthToken> CREATOR = new Parcelable.Creator<AuthToken>() {
        @Override
        public AuthToken createFromParcel(Parcel in) {
            return new AuthToken(in.readString(), in.readString());
        }

        @Override
        public AuthToken[] newArray(int size) {
            return new AuthToken[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(token);
        out.writeString(tokenUser);
    }
}
