/*
 * Shows a consent screen with an Accept button and a sentence whose "Terms & conditions" and
 * "Privacy policy" phrases are tappable. onCreate binds the button and the description text.
 * initViews reads the Study and the moderate flag from the intent, wires the button and builds the
 * linked sentence. Both values are saved to and restored from the instance state under the same
 * keys the intent uses.
 */
package com.qualevio.participant.features.study.task;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.ActivityClickListener;

import com.qualevio.participant.R;
import com.qualevio.participant.common.widget.FcButton;

import base.BaseActivity;

import models.Study;

import databinding.IntroBinding;

import kotlin.text.StringsKt;

import spans.LinkClickSpan;

public final class UserAgreementActivity extends BaseActivity {
    public static final int INITIAL_VALUE = 0;
    public IntroBinding binding;
    public Study study;
    /**
     * This reads false when the extra or saved value is absent.
     */
    public boolean moderate;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_user_agreement, null, false);
        int missingId = R.id.btn_study_task;
        FcButton button = (FcButton) ViewBindings.findChildViewById(view, R.id.btn_study_task);
        if (button != null) {
            missingId = R.id.description;
            TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.description);
            if (text != null) {
                missingId = R.id.heading;
                // The heading is required but not stored.
                if ((TextView) ViewBindings.findChildViewById(view, R.id.heading) != null) {
                    LinearLayout layout = (LinearLayout) view;
                    this.binding = new IntroBinding(layout, button, text);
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
            this.study = (Study) extras.getParcelable("StudyTaskActivity.study");
            // getBoolean returns false when the key is missing.
            this.moderate = extras.getBoolean("StudyTaskActivity.moderate");
            extras.remove("StudyTaskActivity.study");
            extras.remove("StudyTaskActivity.moderate");
        }
        IntroBinding introBinding = this.binding;
        if (introBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ActivityClickListener clickListener = new ActivityClickListener(6, this);
        introBinding.button.setOnClickListener(clickListener);
        SpannableString spannableString = new SpannableString("By tapping \u201cAccept\u201d, you agree to Example Panel's Terms & conditions, subject to our Privacy policy.");
        // indexOf is case-sensitive here. In the current sentence, "Terms & conditions" starts at
        // index 50, so its span covers 50 to 68.
        int termsStart = StringsKt.indexOf("By tapping \u201cAccept\u201d, you agree to Example Panel's Terms & conditions, subject to our Privacy policy.",
                "Terms & conditions", 0, false);
        // The length 18 is the length of "Terms & conditions". If the phrase were removed from the
        // sentence, indexOf would return -1 and setSpan would throw.
        spannableString.setSpan(new LinkClickSpan(0), termsStart, termsStart + 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting on from 68 past ", subject to our " gives 85, so the privacy span covers 85 to
        // 99, ending just before the final full stop.
        int privacyStart = StringsKt.indexOf("By tapping \u201cAccept\u201d, you agree to Example Panel's Terms & conditions, subject to our Privacy policy.",
                "Privacy policy", 0, false);
        spannableString.setSpan(new LinkClickSpan(1), privacyStart, privacyStart + 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        IntroBinding introBinding2 = this.binding;
        if (introBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        introBinding2.text.setText(spannableString);
        IntroBinding introBinding3 = this.binding;
        if (introBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // LinkMovementMethod lets the two spans receive taps.
        introBinding3.text.setMovementMethod(LinkMovementMethod.getInstance());
        IntroBinding introBinding4 = this.binding;
        if (introBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // A colour of 0 is transparent, so tapped links show no highlight.
        introBinding4.text.setHighlightColor(0);
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        this.study = (Study) bundle.getParcelable("StudyTaskActivity.study");
        // This mirrors the two keys written in onSaveInstanceState.
        this.moderate = bundle.getBoolean("StudyTaskActivity.moderate");
        bundle.remove("StudyTaskActivity.study");
        bundle.remove("StudyTaskActivity.moderate");
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("StudyTaskActivity.study", this.study);
        // Saved together with the Study so that both survive recreation.
        bundle.putBoolean("StudyTaskActivity.moderate", this.moderate);
    }
}
