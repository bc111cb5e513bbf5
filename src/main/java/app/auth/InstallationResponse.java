/*
 * Immutable value holding the result of an installation call: uri, fid, refresh token, auth token
 * and a response code. equals and hashCode treat a null field as equal only to null, and they use
 * the same fields in the same order, so equal objects hash alike.
 */
package app.auth;

import util.ResponseCodes;

public final class InstallationResponse {

    public final String uri;

    public final String fid;

    public final String refreshToken;

    public final TokenResult authToken;

    public final int responseCode;


    public InstallationResponse(String uri, String fid, String refreshToken, TokenResult authToken, int responseCode) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    @Override
    public final String toString() {
        // Code 1 prints as OK, 2 as BAD_CONFIG, and every other value, including 0, as "null".
        return "InstallationResponse{" + "uri=" + uri + ", " + "fid=" + fid + ", " + "refreshToken=" + refreshToken + ", " + "authToken=" + authToken + ", " + "responseCode=" + (responseCode == 1 ? "OK" : responseCode == 2 ? "BAD_CONFIG" : "null") + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof InstallationResponse) {
            InstallationResponse that = (InstallationResponse) o;
            // A responseCode of 0 counts as unset and equals only another 0. Nonzero codes are
            // compared with ResponseCodes.sameCode.
            return (this.uri == null ? that.uri == null : this.uri.equals(that.uri)) && (this.fid == null ? that.fid == null : this.fid.equals(that.fid)) && (this.refreshToken == null ? that.refreshToken == null : this.refreshToken.equals(that.refreshToken)) && (this.authToken == null ? that.authToken == null : this.authToken.equals(that.authToken)) && (this.responseCode == 0 ? (that.responseCode == 0) : ResponseCodes.sameCode(this.responseCode, that.responseCode));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h$ = 1;
        // Each field is mixed in by multiplying by the prime 1000003, then XOR-ing the field's
        // hash. A null field or a 0 code adds 0, which keeps the hash consistent with equals.
        h$ *= 1000003;
        h$ ^= (uri == null) ? 0 : uri.hashCode();
        h$ *= 1000003;
        h$ ^= (fid == null) ? 0 : fid.hashCode();
        h$ *= 1000003;
        h$ ^= (refreshToken == null) ? 0 : refreshToken.hashCode();
        h$ *= 1000003;
        h$ ^= (authToken == null) ? 0 : authToken.hashCode();
        h$ *= 1000003;
        h$ ^= (this.responseCode == 0) ? 0 : ResponseCodes.hashOf(this.responseCode);
        return h$;
    }

}
