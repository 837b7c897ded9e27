/*
 * Connects TalvivanWordDialog's fields to the views of its content layout by id, and disconnects
 * them again. The dialog calls inject through ButterKnife.inject(this) right after setContentView,
 * so the views exist before bindData runs. reset nulls all eight fields.
 */
package cn.talvivan.android.plan.dialog;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

/**
 * Binds the close image, three photo slots, title, price/date line, and the cancel and look
 * buttons of TalvivanWordDialog.
 */
public class TalvivanWordDialog$$ViewInjector<T extends cn.talvivan.android.plan.dialog.TalvivanWordDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every id must exist in dialog_talvivan_word, or findRequiredView fails and names the field
    // given here.
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    // Each view is cast to its field's declared type, so the layout needs a matching view class at
    // each id: SelectableRoundedImageView for the three photo slots, ImageView for the close image
    // and TextView for the rest.
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
    view = finder.findRequiredView(source, R.id.plan_info_pic1, "field 'imgFirstPhoto'");
    target.imgFirstPhoto = finder.castView(view, R.id.plan_info_pic1, "field 'imgFirstPhoto'");
    view = finder.findRequiredView(source, R.id.plan_info_pic2, "field 'imgSecondPhoto'");
    target.imgSecondPhoto = finder.castView(view, R.id.plan_info_pic2, "field 'imgSecondPhoto'");
    view = finder.findRequiredView(source, R.id.plan_info_pic3, "field 'imgThirdPhoto'");
    target.imgThirdPhoto = finder.castView(view, R.id.plan_info_pic3, "field 'imgThirdPhoto'");
    view = finder.findRequiredView(source, R.id.tv_plan_title, "field 'tvPlanTitle'");
    target.tvPlanTitle = finder.castView(view, R.id.tv_plan_title, "field 'tvPlanTitle'");
    view = finder.findRequiredView(source, R.id.tv_price_date, "field 'tvPriceDate'");
    target.tvPriceDate = finder.castView(view, R.id.tv_price_date, "field 'tvPriceDate'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_look, "field 'tvLook'");
    target.tvLook = finder.castView(view, R.id.tv_look, "field 'tvLook'");
  }

  /**
   * After reset the dialog holds none of the views, so its fields must not be used until inject
   * runs again.
   */
  @Override public void reset(T target) {
    target.imgClose = null;
    target.imgFirstPhoto = null;
    target.imgSecondPhoto = null;
    target.imgThirdPhoto = null;
    target.tvPlanTitle = null;
    target.tvPriceDate = null;
    target.tvCancel = null;
    target.tvLook = null;
  }
}
