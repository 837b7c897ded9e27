package cn.talvivan.callback;

/**
 * A tab page that its container can refresh, or bring back to its top, when the tab is chosen
 * again. Each page implements the calls it supports.
 */
public interface Refreshable {

    /** Reloads the page; a page without its own reload goes back to its top. */
    default void refresh() {
        scrollToTop();
    }

    /** Scrolls the page's list back to its first item. */
    default void scrollToTop() {
    }

    /** Scrolls back to the top and expands a collapsed header. */
    default void scrollToTopAndExpand() {
        scrollToTop();
    }
}
