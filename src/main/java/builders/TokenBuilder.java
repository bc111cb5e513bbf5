package builders;

/**
 * Builder of app.auth.TokenResult values; TokenResult.builder() starts its expiration at 0.
 */
public final class TokenBuilder {
    public long tokenExpirationTimestamp;
}
