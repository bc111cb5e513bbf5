/*
 * Stateless PermissionState that ResultConsumer posts when a permission result is true.
 */
package app.callbacks;

public final class PermissionGranted extends PermissionState {

    public final static PermissionGranted instance = new PermissionGranted();
}
