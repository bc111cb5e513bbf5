/*
 * State carrying a kotlin Pair token, compared through the pair's own equals.
 */
package app.callbacks;

public final class TokenSuccess extends PermissionState {
    public final kotlin.Pair token;

    public TokenSuccess(kotlin.Pair token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TokenSuccess)) {
            return false;
        }
        TokenSuccess success = (TokenSuccess) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(token, success.token);
    }

    @Override
    public int hashCode() {
        // Unlike equals, which is null-safe, this calls hashCode on token directly, so a null pair
        // throws NullPointerException here.
        return token.hashCode();
    }

    @Override
    public String toString() {
        return "TokenSuccess(token=" + token + ")";
    }
}
