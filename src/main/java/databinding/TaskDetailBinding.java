package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.qualevio.participant.common.widget.FcButton;

/**
 * View binding of TaskDetailActivity (layout activity_task_detail): the next/finish button, the
 * page counter, the elapsed-time label and the task pager. The screen fills the fields after its
 * lookups.
 */
public final class TaskDetailBinding implements ViewBinding {
    public final int kind;
    public ConstraintLayout root;
    public FcButton button;
    public TextView counterText;
    public TextView labelText;
    public ViewPager2 pager;

    public TaskDetailBinding(int kind) {
        this.kind = kind;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
