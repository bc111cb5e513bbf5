/*
 * Shows an image-preference task and keeps one option selected. onCreate reads the task from the
 * arguments, bindViews fills the shared options list from it, and ChoiceListAdapter draws that
 * same list. A selection comes either from the adapter or from the full-size view's result through
 * detailLauncher. Both paths end in onChoiceClicked, which enables the activity's buttons and
 * marks the chosen entry. onCreateView must have built binding before bindViews runs, which
 * BaseFragment calls from onViewCreated.
 */
package app.surveyor.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.features.surveyor.model.SurveyorListResponse.Task;

import java.util.ArrayList;

import app.surveyor.choice.ChoiceListAdapter;
import app.surveyor.choice.ChoiceSelectionHandler;
import app.util.ImageLoader;
import base.BaseFragment;
import databinding.TaskGridBinding;
import com.qualevio.participant.R;

/**
 * Presents an image preference task: one row per option with its label and its image (recording
 * host plus the option's value). Tapping a label or its state icon selects that option; tapping an
 * image opens it full size (ChoiceDetailActivity), where tapping it selects it.
 */
public final class ChoiceFragment extends BaseFragment implements ChoiceSelectionHandler {
	public TaskGridBinding binding;
	public Task task;
	/**
	 * The list is made once and only refilled, so the adapter keeps pointing at the entries that
	 * onChoiceClicked marks.
	 */
	public final ArrayList<Task.TaskOption> options;
	public ChoiceListAdapter adapter;

	/**
	 * Opened by ChoiceRowHolder; an image chosen there comes back as "POSITION".
	 */
	public final ActivityResultLauncher<Intent> detailLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), result -> {
				if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
					// A missing POSITION extra gives 0, which selects the first option.
					onChoiceClicked(result.getData().getIntExtra("POSITION", 0));
				}
			});

	public ChoiceFragment() {
		options = new ArrayList<>();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// arguments is BaseFragment's copy made in super.onCreate, so removing task from it leaves
		// the fragment's own arguments intact for recreation.
		if (arguments != null) {
			task = arguments.getParcelable("task");
			arguments.remove("task");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		// The same views as the single-choice page: image, option list and description.
		View view = inflater.inflate(R.layout.fragment_task_list, container, false);

		// id follows the view being looked up, so the exception below names the first missing one:
		// with task_image found and task_recycler absent, it names task_recycler.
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

		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}

	@Override
	public final void bindViews() {
		String recordingHost = "";
		// With no task, the text and image stay as inflated, options stays empty so the list has
		// no rows, and recordingHost stays empty.
		if (task != null) {
			binding.textView.setText(Html.fromHtml(task.getDescription()));

			final String imageUrl = task.getImageUrl();
			// The top image stays as inflated unless the task has a non-empty image URL.
			if (imageUrl != null && !imageUrl.isEmpty()) {
				binding.imageView.setVisibility(View.VISIBLE);

				ImageLoader.load(requireActivity(), task.getRecordingHost(), task.getImageUrl(), binding.imageView);
			}

			recordingHost = task.getRecordingHost();
			options.clear();
			options.addAll(task.getTaskOptions());
		}

		// A single column, so each option takes a full row.
		binding.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 1));

		adapter = new ChoiceListAdapter(requireActivity(), options, recordingHost, this);
		binding.recyclerView.setAdapter(adapter);
	}

	/**
	 * Selects the option at position and only it.
	 */
	@Override
	public final void onChoiceClicked(int position) {
		((SurveyorTaskActivity) requireActivity()).enableButtons();

		// Every other option is unchecked, so at most one stays checked; a position outside the
		// list, such as -1, unchecks them all.
		for (int i = 0, max = options.size(); i < max; i++) {
			options.get(i).setChecked(i == position);
		}

		// The whole list is redrawn, because any row's checked state may have changed.
		adapter.notifyDataSetChanged();
	}
}
