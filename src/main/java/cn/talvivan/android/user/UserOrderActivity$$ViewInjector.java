/*
 * Finds the pull-to-refresh list and the root view of a UserOrderActivity in the source and stores
 * them in mListView and rootView. reset sets both back to null.
 */
package cn.talvivan.android.user;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class UserOrderActivity$$ViewInjector<T extends UserOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_common_list, "field 'mListView'");
    // castView changes the found view to the field's type, PullToRefreshListView.
    target.mListView = (PullToRefreshListView) finder.castView(view, R.id.fragment_common_list, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.common_list_root, "field 'rootView'");
    target.rootView = view;
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.rootView = null;
  }
}
