/*
 * Binds StageMemberListActivity's member ListView by its layout id and clears it in reset.
 */
package cn.talvivan.android.plan;

import android.view.View;
import android.widget.ListView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class StageMemberListActivity$$ViewInjector<T extends StageMemberListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stage_member_list, "field 'mList'");
    // castView fails, naming the field, if the view with that id is not a ListView.
    target.mList = finder.<ListView>castView(view, R.id.stage_member_list, "field 'mList'");
  }

  @Override public void reset(T target) {
    target.mList = null;
  }
}
