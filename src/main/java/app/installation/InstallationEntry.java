/*
 * Holds one stored installation record as final fields, which the constructor fills once and
 * nothing changes afterwards.
 */
package app.installation;

/**
 * The stored installation (PersistedInstallation.<app>.json): its id, registration status (1 to
 * 5), tokens, their times and the last error.
 */
public final class InstallationEntry {
    public final String fid;
    public final int status;
    public final String authToken;
    public final String refreshToken;
    public final long expiresInSecs;
    public final long tokenCreationEpochInSecs;
    public final String fisError;

    /**
     * The two Long times are unboxed into long fields, so passing null for either one throws a
     * NullPointerException here; the String arguments may be null.
     */
    public InstallationEntry(String fid, int status, String authToken, String refreshToken, Long expiresInSecs, Long tokenCreationEpochInSecs, String fisError) {
        this.fid = fid;
        this.status = status;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.fisError = fisError;
    }
}
