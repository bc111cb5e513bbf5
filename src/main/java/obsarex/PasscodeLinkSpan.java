/*
 * Clickable span for the passcode screen's text that forwards a tap to a LinkClickSpan and draws
 * the link without an underline.
 */
package obsarex;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;

import spans.LinkClickSpan;

/**
 * The privacy-policy link of the passcode screen: a tap opens the privacy policy.
 */
public final class PasscodeLinkSpan extends ClickableSpan {
    public final ObsaRexActivity activity;
    public final String passcode;

    public PasscodeLinkSpan(ObsaRexActivity activity, String passcode) {
        this.activity = activity;
        this.passcode = passcode;
    }

    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "textView");
        // Builds a fresh LinkClickSpan of kind 1 on every tap and hands it the clicked view.
        new LinkClickSpan(1).onClick(view);
    }

    public final void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "ds");
        // The base call applies the link color and the underline first. Turning off the underline
        // afterwards keeps the color.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }
}
