/*
 * Shared single state posted when any token request fails.
 */
package app.moderated;

public final class TokenErrorState extends ModeratedCallState {
    public static final TokenErrorState instance = new TokenErrorState();
}
