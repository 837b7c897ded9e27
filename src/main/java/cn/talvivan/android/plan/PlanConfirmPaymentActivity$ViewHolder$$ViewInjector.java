/*
 * Binds the name edit, identity layout and identity edit of one traveller row to a ViewHolder,
 * searching only the given row view, and clears them on reset. The identity layout stays a plain
 * View, while both edits are cast to EditText with the field description used in any error.
 */
package cn.talvivan.android.plan;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PlanConfirmPaymentActivity$ViewHolder$$ViewInjector<T extends cn.talvivan.android.plan.PlanConfirmPaymentActivity.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_stage_name_edit, "field 'nameEdit'");
    target.nameEdit = finder.castView(view, R.id.item_stage_name_edit, "field 'nameEdit'");
    view = finder.findRequiredView(source, R.id.item_stage_identity_layout, "field 'identityView'");
    target.identityView = view;
    view = finder.findRequiredView(source, R.id.item_stage_identity_edit, "field 'identityEdit'");
    target.identityEdit = finder.castView(view, R.id.item_stage_identity_edit, "field 'identityEdit'");
  }

  @Override public void reset(T target) {
    target.nameEdit = null;
    target.identityView = null;
    target.identityEdit = null;
  }
}
