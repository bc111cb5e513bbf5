/*
 * Stateless PermissionState used through its single shared instance.
 */
package app.callbacks;

public final class Idle extends PermissionState {

    public static final Idle instance = new Idle();
}
