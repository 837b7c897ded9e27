/*
 * Binds the title text, joined-count text and member grid of a stage row to the matching
 * ViewHolder fields. inject looks each view up by id and casts it to the field's type, failing
 * with the quoted field name if one is missing, and reset nulls all three.
 */
package cn.talvivan.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.ScrollGridView;

public class StageMemberAdapter$ViewHolder$$ViewInjector<T extends StageMemberAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.plan_member_title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.plan_member_title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.plan_member_usernum, "field 'userNumText'");
    target.userNumText = finder.castView(view, R.id.plan_member_usernum, "field 'userNumText'");
    view = finder.findRequiredView(source, R.id.plan_member_grid, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.plan_member_grid, "field 'gridView'");
  }

  @Override public void reset(T target) {
    target.titleText = null;
    target.userNumText = null;
    target.gridView = null;
  }
}
