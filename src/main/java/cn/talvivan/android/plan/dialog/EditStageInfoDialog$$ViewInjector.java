/*
 * Binds the nine views of EditStageInfoDialog's layout to its package-visible fields, and clears
 * them again. inject looks up each id in source with findRequiredView, which fails with a message
 * naming the field when the id is absent. castView then casts the found view to the field's
 * declared type. reset sets every field back to null so the dialog stops holding its views. The
 * dialog's onCreate drives inject through ButterKnife.inject(this), so the fields stay null until
 * the dialog has been created.
 */
package cn.talvivan.android.plan.dialog;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class EditStageInfoDialog$$ViewInjector<T extends EditStageInfoDialog> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field text appears only in the error message; titleText is bound to the
        // stage_edit_time_fee_text id.
        view = finder.findRequiredView(source, R.id.stage_edit_time_fee_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.stage_edit_time_fee_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.stage_num, "field 'mStageNumText'");
        target.mStageNumText = finder.castView(view, R.id.stage_num, "field 'mStageNumText'");
        view = finder.findRequiredView(source, R.id.lay_choose_depart_date, "field 'mChooseDepartDate'");
        target.mChooseDepartDate = finder.castView(view, R.id.lay_choose_depart_date, "field 'mChooseDepartDate'");
        view = finder.findRequiredView(source, R.id.tv_date_range, "field 'mDateRange'");
        target.mDateRange = finder.castView(view, R.id.tv_date_range, "field 'mDateRange'");
        view = finder.findRequiredView(source, R.id.et_stage_money, "field 'mStageMoney'");
        target.mStageMoney = finder.castView(view, R.id.et_stage_money, "field 'mStageMoney'");
        view = finder.findRequiredView(source, R.id.stage_edit_delete_layout, "field 'deleteView'");
        // deleteView is declared as a plain View, so it is assigned without a cast.
        target.deleteView = view;
        view = finder.findRequiredView(source, R.id.stage_edit_num_seekbar, "field 'mRangeSeekBar'");
        target.mRangeSeekBar = finder.castView(view, R.id.stage_edit_num_seekbar, "field 'mRangeSeekBar'");
        view = finder.findRequiredView(source, R.id.stage_edit_next_btn, "field 'publishBtn'");
        target.publishBtn = finder.castView(view, R.id.stage_edit_next_btn, "field 'publishBtn'");
        view = finder.findRequiredView(source, R.id.stage_edit_black_view, "field 'blackView'");
        // blackView is declared as a TextView, so the view at this id must be a TextView or
        // castView fails.
        target.blackView = finder.castView(view, R.id.stage_edit_black_view, "field 'blackView'");
    }

    @Override public void reset(T target) {
        target.titleText = null;
        target.mStageNumText = null;
        target.mChooseDepartDate = null;
        target.mDateRange = null;
        target.mStageMoney = null;
        target.deleteView = null;
        target.mRangeSeekBar = null;
        target.publishBtn = null;
        target.blackView = null;
    }
}
