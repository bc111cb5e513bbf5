package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Common base of the task fragments: a fragment overrides onCreate(Bundle) (after super, its
 * arguments copy is set), onCreateView(LayoutInflater, ViewGroup) and bindViews() or updateViews().
 */
public abstract class BaseFragment extends Fragment {
    /**
     * A copy of the fragment's arguments, taken at the first onCreate. The fragments remove what
     * they read from it, while the arguments themselves keep it for the fragment the system
     * recreates from its saved state.
     */
    public Bundle arguments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.arguments == null && getArguments() != null) {
            this.arguments = new Bundle(getArguments());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    public void bindViews() {
        updateViews();
    }

    public void updateViews() {
    }
}
