/*
 * Shows a task with a description, an optional image and options in a five-column grid. It differs
 * from TaskGridFragment only in the layout it inflates and the true flag it passes to
 * ColoredChoiceAdapter. onCreate reads the task, onCreateView builds the binding, and bindViews
 * fills the text, image and options list before creating the adapter. The adapter calls
 * onChoiceSelected, which enables the activity's buttons, checks the options up to the chosen
 * index and redraws. Because of the binding and adapter these steps share, bindViews must follow
 * onCreateView, and onChoiceSelected must follow bindViews.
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
import app.surveyor.choice.ChoiceListener;
import app.surveyor.choice.ColoredChoiceAdapter;
import app.util.ImageLoader;
import androidx.viewbinding.ViewBindings;
import com.qualevio.participant.R;

/**
 * Presents a task whose options are shown in a five-column grid.
 */
public final class TaskMultiGridFragment extends BaseFragment implements ChoiceListener {
	public TaskGridBinding binding;
	public Task task;
	/**
	 * Cleared before addAll in bindViews, so a repeated bindViews call does not append
	 * the task's options again.
	 */
	public final ArrayList<Task.TaskOption> options;
	/**
	 * Null until bindViews creates it.
	 */
	public ColoredChoiceAdapter adapter;

	public TaskMultiGridFragment() {
		options = new ArrayList<>();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (arguments != null) {
			task = arguments.getParcelable("task"); // passed in bundle

			// Removing the key once it is read means these arguments yield the task only once.
			arguments.remove("task");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_task_multi_grid, container, false);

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
					binding = new TaskGridBinding(root, imageView, recyclerView, textView);

					return root;
				}
			}
		}

		// id holds the last view looked up, so a missing task_recycler, for example, is what the
		// message reports.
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

		// A span count of 5 puts five options in each row. The layout manager is recreated on
		// every bindViews call.
		binding.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 5));

		// The last argument is true here, where TaskGridFragment passes false for the same adapter
		// type.
		adapter = new ColoredChoiceAdapter(requireActivity(), options, this, true);
		binding.recyclerView.setAdapter(adapter);
	}

	@Override
	public final void onChoiceSelected(int position) {
		((SurveyorTaskActivity) requireActivity()).enableButtons();

		// update each entry - up to and including the selection
		for (int i = 0, max = options.size(); i < max; i++) {
			// For example, picking position 3 among five options leaves indices 0 to 3 checked and
			// index 4 unchecked. Any position, even negative or past the end, runs without an
			// index error.
			options.get(i).setChecked(i <= position);
		}

		// Every option may have changed state, so all items are redrawn.
		adapter.notifyDataSetChanged();
	}
}
