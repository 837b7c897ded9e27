/*
 * Binds the list and empty views of a DestinationActivity: inject looks up each required id in the
 * source, casts the list to PullToRefreshListView, and stores both on the target; reset clears
 * both fields again.
 */
package cn.talvivan.android;

import android.view.View;

import butterknife.v6.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class DestinationActivity$$ViewInjector<T extends DestinationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mListView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.dest_list, "field 'mListView'"), R.id.dest_list, "field 'mListView'");
    target.emptyView = (View) finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.emptyView = null;
  }
}
