package cn.talvivan.callback;

/**
 * A screen with a list that may come back empty: shows or hides its empty view as the loaded
 * list (comments, plans, users) turns out empty or not.
 */
public interface CommentListCallback {
    void showEmptyView();

    void hideEmptyView();
}
