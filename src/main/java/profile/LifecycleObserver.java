/*
 * A two-method contract: supply a version name and an empty-list object.
 */
package profile;

public interface LifecycleObserver {
    String getVersionName();

    Object createEmptyList();
}
