/*
 * Stores the pull-to-refresh list and the root layout of ProviderOrderActivity. The list is cast
 * to its field type, while the root stays a plain View and needs no cast. reset clears both.
 */
package cn.talvivan.android.user;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class ProviderOrderActivity$$ViewInjector<T extends ProviderOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_common_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.fragment_common_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.common_list_root, "field 'rootView'");
    target.rootView = view;
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.rootView = null;
  }
}
