/*
 * Binds the pull-to-refresh list with id dest_list onto a ThemeSearchActivity in inject, casting
 * it to PullToRefreshListView, and clears that field in reset.
 */
package cn.talvivan.android;

import android.view.View;

import butterknife.v6.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ThemeSearchActivity$$ViewInjector<T extends ThemeSearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mListView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.dest_list, "field 'mListView'"), R.id.dest_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
