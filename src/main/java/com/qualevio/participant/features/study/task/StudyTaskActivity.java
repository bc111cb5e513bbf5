/*
 * Shows an introduction for an unmoderated study task and a button that continues the flow.
 * onCreate binds the button and the description text. initViews reads the Study from the launching
 * intent, wires the button and renders an HTML description containing the study name. The Study is
 * saved to and restored from the instance state under the same key the intent uses, so it survives
 * recreation, and each resume records the study name to analytics.
 */
package com.qualevio.participant.features.study.task;

import androidx.viewbinding.ViewBindings;

import kotlin.Pair;

import analytics.Analytics;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.ActivityClickListener;

import com.qualevio.participant.R;
import com.qualevio.participant.common.widget.FcButton;

import app.callbacks.MultiRoleHelper;

import base.BaseActivity;

import models.Study;

import strings.StringFormatter;

public final class StudyTaskActivity extends BaseActivity {
    public static final int INITIAL_VALUE = 0;
    public MultiRoleHelper binding;
    public Study study;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_study_task, null, false);
        // Each lookup overwrites missingId, so the exception below names the first required view
        // that was not found.
        int missingId = R.id.btn_study_task;
        FcButton button = (FcButton) ViewBindings.findChildViewById(view, R.id.btn_study_task);
        if (button != null) {
            missingId = R.id.description;
            TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.description);
            if (text != null) {
                missingId = R.id.heading;
                // The heading must exist but is not kept in the binding.
                if ((TextView) ViewBindings.findChildViewById(view, R.id.heading) != null) {
                    LinearLayout layout = (LinearLayout) view;
                    this.binding = new MultiRoleHelper(layout, button, text, 18);
                    setContentView(layout);
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The "StudyTaskActivity.study" key is shared with the other study-task screens and
            // with this screen's saved state.
            this.study = (Study) extras.getParcelable("StudyTaskActivity.study");
            extras.remove("StudyTaskActivity.study");
        }
        MultiRoleHelper taskBinding = this.binding;
        if (taskBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ActivityClickListener clickListener = new ActivityClickListener(4, this);
        ((FcButton) taskBinding.button).setOnClickListener(clickListener);
        Study study = this.study;
        // With no Study, the description keeps its layout text.
        if (study != null) {
            // String.valueOf turns a null name into "null". The HTML parser treats the newlines as
            // whitespace, so only the font tag changes how the text looks.
            String html = StringFormatter.format("This is a short survey, and won't take up much of your time.\nOnce you have completed the \n<font color='#7078F1'>",
                    String.valueOf(study.name),
                    "</font>, We will review it and reach out to you with your incentives within next 3-4 days.");
            MultiRoleHelper taskBinding2 = this.binding;
            if (taskBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Spanned fromHtml = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
            ((TextView) taskBinding2.text).setText(fromHtml);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Study study = this.study;
        if (study != null) {
            // Recorded on every resume, so returning to this screen records the same name again.
            Analytics.record(new Pair("study_name", study.name));
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // A Study saved as null restores as null, and the description and analytics steps are then
        // skipped.
        this.study = (Study) bundle.getParcelable("StudyTaskActivity.study");
        bundle.remove("StudyTaskActivity.study");
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The field is written even when it is null.
        bundle.putParcelable("StudyTaskActivity.study", this.study);
    }
}
