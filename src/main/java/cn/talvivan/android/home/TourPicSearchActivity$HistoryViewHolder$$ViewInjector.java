/*
 * Binds the name TextView of one search-history row into a HistoryViewHolder, and reset clears it
 * again.
 */
package cn.talvivan.android.home;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class TourPicSearchActivity$HistoryViewHolder$$ViewInjector<T extends TourPicSearchActivity.HistoryViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.history_search_name, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.history_search_name, "field 'nameText'");
     }

    @Override public void reset(T target) {
        target.nameText = null;
    }
}
