// Stand-in for AndroidX RecyclerView internals (ViewBoundsCheck.Callback).
package u0;

/**
 * What a bounds check reads of a list: the parent's start and end (e, d), the child at an index (a) and a child's start and end (c, b).
 */
public interface F_2 {
    int e();

    int d();

    android.view.View a(int index);

    int c(android.view.View child);

    int b(android.view.View child);
}
