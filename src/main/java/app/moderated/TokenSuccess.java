/*
 * State carrying a token as a (tag, token) pair, with value equality on the pair.
 */
package app.moderated;

public final class TokenSuccess extends ModeratedCallState {
    public final kotlin.Pair token;

    public TokenSuccess(kotlin.Pair token) {
        this.token = token;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TokenSuccess)) {
            return false;
        }
        TokenSuccess tokenSuccess = (TokenSuccess) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.token, tokenSuccess.token);
    }

    public final int hashCode() {
        // token is not null-checked here; TokenResponseConsumer always builds it from a new Pair.
        return this.token.hashCode();
    }

    public final String toString() {
        return "TokenSuccess(token=" + this.token + ")";
    }
}
