// Stand-in for AndroidX core internals (OnApplyWindowInsetsListener).
package P;

/**
 * Told of the window insets a view gets.
 */
public interface p {
    n0_2 m(android.view.View view, n0_2 insets);
}
