package databinding;

import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualevio.participant.common.widget.FcButton;

/**
 * View binding of StudyDetailActivity (layout activity_study_detail): the submit button, the form's
 * scroll view, the progress bar shown while submitting, and the name and email labels and inputs.
 */
public final class StudyDetailBinding {
    public FcButton submitButton;
    public ScrollView scrollView;
    public ProgressBar progressBar;
    public TextView emailLabel;
    public TextView nameLabel;
    public EditText emailInput;
    public EditText nameInput;
}
