package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Common base of the task fragments. The hooks go by source names (onCreate(Bundle),
 * onCreateView(LayoutInflater, ViewGroup), bindViews(), requireHostActivity(), arguments) in some
 * fragments and by short names (t, u, L()/updateViews(), G(), n) in others; each fragment overrides
 * one name of each.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * A copy of the fragment's arguments, taken at the first onCreate (also under the name n). The
     * fragments remove what they read from it, while the arguments themselves keep it for the
     * fragment the system recreates from its saved state.
     */
    public Bundle arguments;
    public Bundle n;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.arguments == null && getArguments() != null) {
            this.arguments = new Bundle(getArguments());
        }
        this.n = this.arguments;
        t(savedInstanceState);
    }

    public void t(Bundle savedInstanceState) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return u(inflater, container);
    }

    public View u(LayoutInflater inflater, ViewGroup container) {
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
        L();
    }

    public void L() {
    }

    public FragmentActivity requireHostActivity() {
        return requireActivity();
    }

    public FragmentActivity G() {
        return requireActivity();
    }
}
