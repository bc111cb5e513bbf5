// Stand-in for AndroidX RecyclerView internals (ViewBoundsCheck.Callback, which RecyclerView keeps package-private).
package recyclerviewinternal;

/**
 * What a bounds check reads of a list: the parent's start and end, the child at an index and a child's start and end.
 */
public interface ViewBoundsCheckCallback {
    int getParentStart();

    int getParentEnd();

    android.view.View getChildAt(int index);

    int getChildStart(android.view.View child);

    int getChildEnd(android.view.View child);
}
