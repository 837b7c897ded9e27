/*
 * Binds the search screen's scroll view, list view, the three header views and the history
 * container from a ButterKnife finder source. The scroll view, list view and container are cast to
 * their field types, while the header views are stored as plain Views; reset nulls all six fields.
 */
package cn.talvivan.android.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class TourPicSearchActivity$$ViewInjector<T extends TourPicSearchActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home_search_scroll, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.home_search_scroll, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.search_place_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.search_place_list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.header_left_image, "field 'mLeftImage'");
        target.mLeftImage = view;
        view = finder.findRequiredView(source, R.id.header_right_image, "field 'mRightImage'");
        target.mRightImage = view;
        view = finder.findRequiredView(source, R.id.header_left_layout, "field 'mLeftView'");
        target.mLeftView = view;
        view = finder.findRequiredView(source, R.id.search_history_layout, "field 'historyContainer'");
        target.historyContainer = finder.castView(view, R.id.search_history_layout, "field 'historyContainer'");
    }

    /**
     * Clears each field that inject set, so the activity holds no view references once unbound.
     */
    @Override public void reset(T target) {
        target.mScrollView = null;
        target.mListView = null;
        target.mLeftImage = null;
        target.mRightImage = null;
        target.mLeftView = null;
        target.historyContainer = null;
    }
}
