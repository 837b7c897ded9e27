/*
 * Binds ConfirmArriveDialog's three TextView fields to views in the dialog's layout through
 * ButterKnife's Finder. inject looks each id up as a required view and casts it into its field,
 * and reset clears the same fields.
 */
package cn.talvivan.android.user.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class ConfirmArriveDialog$$ViewInjector<T extends ConfirmArriveDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_inform_sub_title, "field 'tvInformSubTitle'");
    target.tvInformSubTitle = finder.castView(view, R.id.tv_inform_sub_title, "field 'tvInformSubTitle'");
    view = finder.findRequiredView(source, R.id.tv_unarrive, "field 'tvUnarrive'");
    target.tvUnarrive = finder.castView(view, R.id.tv_unarrive, "field 'tvUnarrive'");
    view = finder.findRequiredView(source, R.id.tv_confirm_arrive, "field 'tvConfirmArrive'");
    target.tvConfirmArrive = finder.castView(view, R.id.tv_confirm_arrive, "field 'tvConfirmArrive'");
  }

  /**
   * Nulls each field that inject set, so the target holds no view references until the next
   * inject.
   */
  @Override public void reset(T target) {
    target.tvInformSubTitle = null;
    target.tvUnarrive = null;
    target.tvConfirmArrive = null;
  }
}
