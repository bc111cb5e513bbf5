package holders;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of TaskEditFragment: the answer field (editText, also read as answerInput), the
 * task image and the description.
 */
public final class TaskEditBinding implements ViewBinding {
    public final int kind;
    public final FrameLayout root;
    public final EditText editText;
    public final EditText answerInput;
    public final ImageView imageView;
    public final TextView textView;

    public TaskEditBinding(FrameLayout root, EditText editText, ImageView imageView, TextView textView, int kind) {
        this.kind = kind;
        this.root = root;
        this.editText = editText;
        this.answerInput = editText;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
