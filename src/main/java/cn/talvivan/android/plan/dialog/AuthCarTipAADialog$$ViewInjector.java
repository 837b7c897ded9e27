/*
 * Binds AuthCarTipAADialog's title, two subtitle lines and left and right buttons by id, and
 * clears those bindings in reset. inject runs from ButterKnife.inject(this) in the dialog's
 * onCreate, after setContentView has created the views.
 */
package cn.talvivan.android.plan.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class AuthCarTipAADialog$$ViewInjector<T extends cn.talvivan.android.plan.dialog.AuthCarTipAADialog> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so if an id is missing from the source view, findRequiredView fails
   * and the quoted field name appears in its message.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tip_title, "field 'tvTipTitle'");
    target.tvTipTitle = finder.castView(view, R.id.tv_tip_title, "field 'tvTipTitle'");
    view = finder.findRequiredView(source, R.id.tv_tip_sub_title, "field 'tvSubTipTitle'");
    target.tvSubTipTitle = finder.castView(view, R.id.tv_tip_sub_title, "field 'tvSubTipTitle'");
    view = finder.findRequiredView(source, R.id.tv_tip_sub_title2, "field 'tvSubTipTitle2'");
    target.tvSubTipTitle2 = finder.castView(view, R.id.tv_tip_sub_title2, "field 'tvSubTipTitle2'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
  }

  /**
   * Nulls every field that inject set, so the dialog no longer holds the views.
   */
  @Override public void reset(T target) {
    target.tvTipTitle = null;
    target.tvSubTipTitle = null;
    target.tvSubTipTitle2 = null;
    target.tvLeft = null;
    target.tvRight = null;
  }
}
