package obsarex;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import T4.h_2;

import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;

/**
 * Link text that submits a fixed passcode, just as if the user had typed it.
 */
public final class PasscodeLinkSpan extends ClickableSpan {
    public final ObsaRexActivity activity;
    public final String passcode;

    public PasscodeLinkSpan(ObsaRexActivity obsaRexActivity, String str) {
        this.activity = obsaRexActivity;
        this.passcode = str;
    }

    public final void onClick(View view) {
        h_2.e(view, "textView");
        ObsaRexActivity obsaRexActivity = this.activity;
        int i = ObsaRexActivity.INITIAL_VALUE;
        ((PasscodeViewModel) obsaRexActivity.viewModelProvider.a()).submitPasscode(this.passcode);
    }

    public final void updateDrawState(TextPaint textPaint) {
        h_2.e(textPaint, "ds");
        // Default link drawing is kept; only the underline is removed afterwards.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }
}
