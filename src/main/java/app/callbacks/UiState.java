package app.callbacks;

/**
 * PermissionState under the name StateEventHandler reads the permission screens' states by.
 */
public abstract class UiState {
}
