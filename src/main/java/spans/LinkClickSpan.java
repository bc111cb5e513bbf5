package spans;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.qualevio.participant.R;

/**
 * A tappable link in a terms sentence: kind 0 opens the Terms & conditions page, kind 1 the
 * privacy policy page, in the browser.
 */
public final class LinkClickSpan extends ClickableSpan {
    public final int kind;

    public LinkClickSpan(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        String url = context.getString(kind == 0 ? R.string.terms_url : R.string.privacy_policy_url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
