/*
 * Binds the praise list view from the activity's layout into its mList field when injected, and
 * clears that field again on reset.
 */
package cn.talvivan.android.tourpic;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.PullToRefreshRecyclerView;

public class AllPraiseListActivity$$ViewInjector<T extends AllPraiseListActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name only labels the error raised when the view id is missing.
        view = finder.findRequiredView(source, R.id.tour_pic_praise_list, "field 'mList'");
        target.mList = finder.castView(view, R.id.tour_pic_praise_list, "field 'mList'");
    }

    @Override
    public void reset(T target) {
        // Leaves mList null until inject runs again.
        target.mList = null;
    }
}
