/*
 * Shows a task's description and optional image with no answer input. For that reason, bindViews
 * enables the activity's buttons at its end whether or not a task was found. onCreate takes the
 * task from the fragment arguments. onCreateView builds a MultiRoleHelper binding holding the
 * image and description views. bindViews fills those views and dereferences the binding, so it
 * needs onCreateView to have run first.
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

import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.features.surveyor.model.SurveyorListResponse;

import app.callbacks.MultiRoleHelper;
import base.BaseFragment;
import app.util.ImageLoader;
import androidx.viewbinding.ViewBindings;
import com.qualevio.participant.R;

/**
 * Shows a task's description and image only; the answer buttons are enabled right away.
 */
public final class TaskInfoFragment extends BaseFragment {
	public MultiRoleHelper binding;
	public SurveyorListResponse.Task task; // read from the fragment arguments

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (arguments != null) {
			task = arguments.getParcelable("task");

			// The task key is removed once read, so these arguments give it up only once.
			arguments.remove("task");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_task_info, container, false);

		// each required child is looked up in turn; a missing one is reported by its resource name
		int id = R.id.info_image;
		ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.info_image);
		if (imageView != null) {
			id = R.id.info_title;
			// required by the layout, but not kept in the binding
			if ((TextView) ViewBindings.findChildViewById(view, R.id.info_title) != null) {
				id = R.id.task_text;
				TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.task_text);
				if (textView != null) {
					FrameLayout root = (FrameLayout) view;
					// bindViews casts binding.primary to ImageView and binding.secondary to
					// TextView, so those fields must end up holding the image and text views
					// passed here.
					binding = new MultiRoleHelper(root, imageView, textView, 19);

					return root;
				}
			}
		}

		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}

	@Override
	public final void bindViews() {
		// A null task skips only the text and image; the buttons are still enabled below.
		if (task != null) {
			final Spanned html = Html.fromHtml(task.getDescription());
			((TextView) binding.secondary).setText(html);

			final String imageUrl = task.getImageUrl();
			// The image is shown and loaded only for a non-empty URL, using the task's recording
			// host along with the URL.
			if (imageUrl != null && !imageUrl.isEmpty()) {
				((ImageView) binding.primary).setVisibility(View.VISIBLE);
				ImageLoader.load(requireActivity(), task.getRecordingHost(), task.getImageUrl(), (ImageView) binding.primary);
			}
		}

		((SurveyorTaskActivity) requireActivity()).enableButtons();
	}
}
