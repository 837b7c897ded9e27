/*
 * Binds the one list view of a SettingNotifyListActivity layout to its mList field on inject, cast
 * to the field's type, and sets that field back to null on reset.
 */
package cn.talvivan.android.user;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class SettingNotifyListActivity$$ViewInjector<T extends SettingNotifyListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_common_list, "field 'mList'");
    target.mList = finder.castView(view, R.id.fragment_common_list, "field 'mList'");
  }

  @Override public void reset(T target) {
    target.mList = null;
  }
}
