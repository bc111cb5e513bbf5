package app.pager;

/**
 * The lifecycle callback a pager adapter registers while one page's fragment (owner) gets its
 * view, to put that view into the page's container.
 */
public final class PageRecord {
    public final Object owner;
    public final Object adapter;
    public final Object container;

    public PageRecord(Object owner, Object adapter, Object container) {
        this.owner = owner;
        this.adapter = adapter;
        this.container = container;
    }
}
