package app.host;

import app.pager.PageRecord;

/**
 * A registered fragment lifecycle callback (record); visible tells whether it also gets the
 * events of child fragments.
 */
public final class ListenerEntry {
    public final PageRecord record;
    public final boolean visible;

    public ListenerEntry(PageRecord record, boolean visible) {
        this.record = record;
        this.visible = visible;
    }
}
