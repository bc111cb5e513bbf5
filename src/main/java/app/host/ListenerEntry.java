package app.host;

import app.pager.PageRecord;

/**
 * A registered fragment lifecycle callback (record); recursive tells whether it also gets the
 * events of child fragments.
 */
public final class ListenerEntry {
    public final PageRecord record;
    public final boolean recursive;

    public ListenerEntry(PageRecord record, boolean recursive) {
        this.record = record;
        this.recursive = recursive;
    }
}
