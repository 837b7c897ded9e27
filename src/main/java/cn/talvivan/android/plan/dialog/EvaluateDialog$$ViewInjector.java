/*
 * Binds the eight views of EvaluateDialog's layout to its fields on inject, and sets all of them
 * to null on reset. Each id is looked up in source with findRequiredView, which fails with a
 * message naming the field when the layout lacks that id. castView then casts the found view to
 * the field's type, so a layout view of another class fails here rather than later.
 * EvaluateDialog's onCreate triggers inject through ButterKnife.inject(this).
 */
package cn.talvivan.android.plan.dialog;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class EvaluateDialog$$ViewInjector<T extends EvaluateDialog> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
        target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
        view = finder.findRequiredView(source, R.id.tv_plan_title, "field 'tvPlanTitle'");
        target.tvPlanTitle = finder.castView(view, R.id.tv_plan_title, "field 'tvPlanTitle'");
        view = finder.findRequiredView(source, R.id.ratingbar_plan_evaluate, "field 'rbPlanEvaluate'");
        target.rbPlanEvaluate = finder.castView(view, R.id.ratingbar_plan_evaluate, "field 'rbPlanEvaluate'");
        view = finder.findRequiredView(source, R.id.et_evaluate_content, "field 'etEvaluateContent'");
        target.etEvaluateContent = finder.castView(view, R.id.et_evaluate_content, "field 'etEvaluateContent'");
        // The three photo ids must be SelectableRoundedImageView views in the layout, because the
        // fields are declared with that type.
        view = finder.findRequiredView(source, R.id.plan_info_pic1, "field 'imgFirstPhoto'");
        target.imgFirstPhoto = finder.castView(view, R.id.plan_info_pic1, "field 'imgFirstPhoto'");
        view = finder.findRequiredView(source, R.id.plan_info_pic2, "field 'imgSecondPhoto'");
        target.imgSecondPhoto = finder.castView(view, R.id.plan_info_pic2, "field 'imgSecondPhoto'");
        view = finder.findRequiredView(source, R.id.plan_info_pic3, "field 'imgThirdPhoto'");
        target.imgThirdPhoto = finder.castView(view, R.id.plan_info_pic3, "field 'imgThirdPhoto'");
        view = finder.findRequiredView(source, R.id.btn_submit_evaluate, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit_evaluate, "field 'btnSubmit'");
    }

    /**
     * reset clears the same eight fields that inject sets.
     */
    @Override public void reset(T target) {
        target.imgClose = null;
        target.tvPlanTitle = null;
        target.rbPlanEvaluate = null;
        target.etEvaluateContent = null;
        target.imgFirstPhoto = null;
        target.imgSecondPhoto = null;
        target.imgThirdPhoto = null;
        target.btnSubmit = null;
    }
}
