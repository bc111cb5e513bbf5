/*
 * Stateless PermissionState that ResultConsumer posts when a permission result is false.
 */
package app.callbacks;

public final class PermissionDenied extends PermissionState {

    public final static PermissionDenied instance = new PermissionDenied();
}
