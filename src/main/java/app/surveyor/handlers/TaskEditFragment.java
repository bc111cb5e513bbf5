/*
 * Shows one task as a description, an optional image and a text field for typing the answer.
 * onCreate takes the task out of the fragment arguments and blanks the value of its first option.
 * onCreateView inflates the layout and builds the binding. bindViews then fills the views and
 * attaches an InputWatcher to the text field; it dereferences binding, so onCreateView must run
 * first.
 */
package app.surveyor.handlers;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.features.surveyor.model.SurveyorListResponse.Task;

import base.BaseFragment;
import databinding.TaskEditBinding;
import app.util.ImageLoader;
import obsarex.InputWatcher;
import androidx.viewbinding.ViewBindings;
import com.qualevio.participant.R;

/**
 * Shows a task that is answered by typing into a text field.
 */
public final class TaskEditFragment extends BaseFragment {
	public TaskEditBinding binding;
	public Task task; // read from the fragment arguments

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (arguments != null) {
			task = arguments.getParcelable("task");

			// The key is removed once read, so these arguments hand the task over only once.
			arguments.remove("task");
		}

		// Only the first option is touched: its value starts as an empty string. A task with an
		// empty option list is left as it came.
		if (task != null && !task.getTaskOptions().isEmpty()) {
			task.getTaskOptions().get(0).setValue("");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_task_edit, container, false);

		// each required child is looked up in turn; a missing one is reported by its resource name
		int id = R.id.answer_input;
		EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.answer_input);
		if (editText != null) {
			id = R.id.task_image;
			ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.task_image);
			if (imageView != null) {
				id = R.id.task_text;
				TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.task_text);
				if (textView != null) {
					// The cast expects the inflated layout's root to be a FrameLayout; any other
					// root type would throw ClassCastException here.
					FrameLayout root = (FrameLayout) view;
					binding = new TaskEditBinding(root, editText, imageView, textView, 2);

					return root;
				}
			}
		}

		// For example, if answer_input and task_image are found but task_text is not, id still
		// holds R.id.task_text here, so the message names that view.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}

	@Override
	public final void bindViews() {
		// With no task, the description and image are left untouched, but the watcher is still
		// attached to the answer field below.
		if (task != null) {
			final Spanned html = Html.fromHtml(task.getDescription());
			((TextView) binding.textView).setText(html);
			((EditText) binding.answerInput).setHint("");

			final String imageUrl = task.getImageUrl();
			// The image view is made visible and loaded only for a non-empty URL; otherwise it
			// keeps the visibility the layout gives it.
			if (imageUrl != null && !imageUrl.isEmpty()) {
				((ImageView) binding.imageView).setVisibility(View.VISIBLE);
				ImageLoader.load(requireActivity(), task.getRecordingHost(), task.getImageUrl(), (ImageView) binding.imageView);
			}
		}

		((EditText) binding.answerInput).addTextChangedListener(new InputWatcher(1, this));
	}
}
