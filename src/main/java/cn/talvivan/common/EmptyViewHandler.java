package cn.talvivan.common;

/** A list screen that shows a placeholder while its list is empty. */
public interface EmptyViewHandler {
    void showEmptyView();

    void hideEmptyView();
}
