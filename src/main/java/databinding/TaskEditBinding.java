/*
 * Holds the answer page's views as the caller passes them and exposes the root through
 * ViewBinding.
 */
package databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of TaskEditFragment: the answer field, the task image and the description.
 */
public final class TaskEditBinding implements ViewBinding {
    public final int kind;
    public final FrameLayout root;
    public final EditText answerInput;
    public final ImageView imageView;
    public final TextView textView;

    /**
     * The views arrive ready-made, with no lookups or null checks; kind is stored as given and not
     * read in this class.
     */
    public TaskEditBinding(FrameLayout root, EditText answerInput, ImageView imageView, TextView textView, int kind) {
        this.kind = kind;
        this.root = root;
        this.answerInput = answerInput;
        this.imageView = imageView;
        this.textView = textView;
    }

    /**
     * Narrows the return to FrameLayout so callers need no cast.
     */
    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
