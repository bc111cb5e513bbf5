package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the option-list task pages (TaskGridFragment, TaskListFragment,
 * TaskMultiGridFragment): the task image, the option list and the description.
 */
public final class TaskGridBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final TextView textView;

    public TaskGridBinding(FrameLayout root, ImageView imageView, RecyclerView recyclerView, TextView textView) {
        this.root = root;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
