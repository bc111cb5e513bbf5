/*
 * Stateless singleton state meaning the requested study is switched off.
 */
package obsarex;

public final class Inactive extends PasscodeState {
    public static final Inactive INSTANCE = new Inactive();
}
