package obsarex;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import T4.h_2;

import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;

import spans.LinkClickSpan;

/**
 * The privacy-policy link of the passcode screen: a tap opens the privacy policy.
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
        new LinkClickSpan(1).onClick(view);
    }

    public final void updateDrawState(TextPaint textPaint) {
        h_2.e(textPaint, "ds");
        // Default link drawing is kept; only the underline is removed afterwards.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }
}
