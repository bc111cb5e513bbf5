package callbacks;

import io.sentry.Hint;
import io.sentry.SentryEvent;
import io.sentry.SentryOptions;

/**
 * Sentry's before-send hook set by ApplicationClass (kind 17): every event is sent as it is.
 */
public final class BeforeSendCallback implements SentryOptions.BeforeSendCallback {
    public final int kind;

    public BeforeSendCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public SentryEvent execute(SentryEvent event, Hint hint) {
        return event;
    }
}
