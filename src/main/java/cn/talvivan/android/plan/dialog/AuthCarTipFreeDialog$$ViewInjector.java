/*
 * Binds AuthCarTipFreeDialog's close image, car image, title, subtitle and confirm button by id,
 * and clears them in reset. inject runs from ButterKnife.inject(this) in the dialog's onCreate,
 * after setContentView.
 */
package cn.talvivan.android.plan.dialog;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class AuthCarTipFreeDialog$$ViewInjector<T extends cn.talvivan.android.plan.dialog.AuthCarTipFreeDialog> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here, and the error
   * carries the quoted field name.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
    view = finder.findRequiredView(source, R.id.img_auth_car, "field 'imgAuthCar'");
    target.imgAuthCar = finder.castView(view, R.id.img_auth_car, "field 'imgAuthCar'");
    view = finder.findRequiredView(source, R.id.tv_auth_car_title, "field 'tvAuthCarTitle'");
    target.tvAuthCarTitle = finder.castView(view, R.id.tv_auth_car_title, "field 'tvAuthCarTitle'");
    view = finder.findRequiredView(source, R.id.tv_auth_car_sub_title, "field 'tvAuthCarSubTitle'");
    target.tvAuthCarSubTitle = finder.castView(view, R.id.tv_auth_car_sub_title, "field 'tvAuthCarSubTitle'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
  }

  /**
   * Drops each of the five view references that inject set.
   */
  @Override public void reset(T target) {
    target.imgClose = null;
    target.imgAuthCar = null;
    target.tvAuthCarTitle = null;
    target.tvAuthCarSubTitle = null;
    target.tvConfirm = null;
  }
}
