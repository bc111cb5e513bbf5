/*
 * Immutable auth token result: the token string, its expiration timestamp and a response code.
 * Equality and hashing follow the same rules as InstallationResponse. builder() returns a
 * TokenBuilder with the expiration preset to 0.
 */
package app.auth;

import builders.TokenBuilder;

import util.ResponseCodes;

public final class TokenResult {

    public final String token;

    public final long tokenExpirationTimestamp;

    public final int responseCode;

    /**
     * The code comes first here, although it is the last field.
     */
    public TokenResult(int responseCode, String token, long expirationTimestamp) {
        this.token = token;
        this.tokenExpirationTimestamp = expirationTimestamp;
        this.responseCode = responseCode;
    }

    @Override
    public final String toString() {
        // Codes 1, 2 and 3 print as OK, BAD_CONFIG and AUTH_ERROR; any other value prints as
        // "null".
        return "TokenResult{token=" + this.token + ", tokenExpirationTimestamp=" + this.tokenExpirationTimestamp + ", responseCode=" + (this.responseCode == 1 ? "OK" : this.responseCode == 2 ? "BAD_CONFIG" : this.responseCode == 3 ? "AUTH_ERROR" : "null") + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TokenResult) {
            TokenResult that = (TokenResult) o;
            return (this.token == null ? that.token == null : this.token.equals(that.token)) && (this.tokenExpirationTimestamp == that.tokenExpirationTimestamp) && (this.responseCode == 0 ? (that.responseCode == 0) : ResponseCodes.sameCode(this.responseCode, that.responseCode));
        }
        return false;
    }


    @Override
    public final int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (this.token == null) ? 0 : this.token.hashCode();
        h$ *= 1000003;
        // Folds the long into an int by XOR-ing its high and low 32 bits, the same fold
        // Long.hashCode uses.
        h$ ^= (int) (this.tokenExpirationTimestamp ^ (this.tokenExpirationTimestamp >>> 32));
        h$ *= 1000003;
        h$ ^= (this.responseCode == 0) ? 0 : ResponseCodes.hashOf(this.responseCode);
        return h$;
    }

    public static TokenBuilder builder() {
        TokenBuilder builder = new TokenBuilder();
        // A builder whose expiration is never set yields 0.
        builder.tokenExpirationTimestamp = 0L;
        return builder;
    }

}
