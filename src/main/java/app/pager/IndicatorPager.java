package app.pager;

/**
 * A pager as a page indicator sees it (DynamicCallbackHolder over a ViewPager2): its pages, the
 * current one, and one page-change listener at a time.
 */
public interface IndicatorPager {
    void removePageChangeListener();

    void addPageChangeListener(Object listener);

    int getCurrentItem();

    void setCurrentItem(int index);

    int getCount();

    boolean isEmpty();

    boolean hasItems();
}
