package cn.talvivan.callback;

import cn.talvivan.customui.ObservableScrollView;

/**
 * Told of every scroll of an ObservableScrollView: the new and the old scroll position.
 */
public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView view, int x, int y, int oldx, int oldy);
}
