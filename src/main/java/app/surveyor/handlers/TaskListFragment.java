/*
 * Shows a task as a description, an optional image and a single-column list of options where
 * exactly one ends up checked. onCreate reads the task and onCreateView builds a TaskGridBinding
 * for the list layout. bindViews copies the task's options into a list and hands it to a new
 * OtherChoiceAdapter, which reports picks through selectSingleOption. That callback enables the
 * activity's buttons, leaves only the picked option checked and redraws. bindViews needs the
 * binding from onCreateView, and the callback needs the adapter from bindViews.
 */
package app.surveyor.handlers;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.features.surveyor.model.SurveyorListResponse.Task;

import java.util.ArrayList;

import base.BaseFragment;
import databinding.TaskGridBinding;
import app.surveyor.choice.ListSelectListener;
import app.surveyor.choice.OtherChoiceAdapter;
import app.util.ImageLoader;
import androidx.viewbinding.ViewBindings;
import com.qualevio.participant.R;

/**
 * Presents a task whose options are shown as a single-column list with one selection.
 */
public final class TaskListFragment extends BaseFragment implements ListSelectListener {
	public TaskGridBinding binding;
	public Task task;
	/**
	 * Refilled in bindViews by clearing and then adding all of the task's options, so repeated
	 * calls do not duplicate entries. It stays empty on the first call when task is null.
	 */
	public final ArrayList<Task.TaskOption> options;
	public OtherChoiceAdapter adapter;

	public TaskListFragment() {
		options = new ArrayList<>();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (arguments != null) {
			task = arguments.getParcelable("task"); // passed in bundle

			// The key is removed after reading, so the task is taken from these arguments only
			// once.
			arguments.remove("task");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_task_list, container, false);

		// each required child is looked up in turn; a missing one is reported by its resource name
		int id = R.id.task_image;
		ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.task_image);
		if (imageView != null) {
			id = R.id.task_recycler;
			RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.task_recycler);
			if (recyclerView != null) {
				id = R.id.task_text;
				TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.task_text);
				if (textView != null) {
					FrameLayout root = (FrameLayout) view;
					// The list layout has the same three required children as the grid layouts, so
					// the grid binding type serves here too.
					binding = new TaskGridBinding(root, imageView, recyclerView, textView);

					return root;
				}
			}
		}

		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}

	@Override
	public final void bindViews() {
		if (task != null) {
			final Spanned html = Html.fromHtml(task.getDescription());
			binding.textView.setText(html);

			final String imageUrl = task.getImageUrl();
			if (imageUrl != null && !imageUrl.isEmpty()) {
				binding.imageView.setVisibility(View.VISIBLE);

				ImageLoader.load(requireActivity(), task.getRecordingHost(), task.getImageUrl(), binding.imageView);
			}

			options.clear();
			options.addAll(task.getTaskOptions());
		}

		// A span count of 1 makes the grid manager lay the options out one per row.
		binding.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 1));

		adapter = new OtherChoiceAdapter(options, this, false);
		binding.recyclerView.setAdapter(adapter);
	}

	@Override
	public final void selectSingleOption(int position) {
		((SurveyorTaskActivity) requireActivity()).enableButtons();

		// uncheck every entry, then check only the selection
		for (int i = 0, max = options.size(); i < max; i++) {
			options.get(i).setChecked(false);
		}

		// With four options and position 1, all four are unchecked first, then only index 1 is
		// checked. A position outside 0 to size-1 throws IndexOutOfBoundsException here, after the
		// buttons have already been enabled.
		options.get(position).setChecked(true);

		adapter.notifyDataSetChanged();
	}
}
