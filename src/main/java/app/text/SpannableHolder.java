/*
 * Wraps a Spannable so emoji spans can be set on it and its plain text read back; both calls pass
 * straight through.
 */
package app.text;

import android.text.Spannable;

/**
 * The spannable text that emoji spans are set on.
 */
public final class SpannableHolder {
    public final Spannable spannable;

    public SpannableHolder(Spannable spannable) {
        this.spannable = spannable;
    }

    public void setSpan(Object what, int start, int end, int flags) {
        this.spannable.setSpan(what, start, end, flags);
    }

    @Override
    public String toString() {
        return this.spannable.toString();
    }
}
