package app.taskdetail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pager adapter over a list of ready-made page fragments, one page per entry in list order. The
 * list is shared with the screen, which fills it and then calls refresh.
 */
public final class TaskPagerAdapter extends FragmentStateAdapter {
    public final List fragments;

    public TaskPagerAdapter(FragmentActivity activity, List fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @Override
    public final Fragment createFragment(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return this.fragments.size();
    }

    /**
     * Redraws every page after the list changed.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }
}
