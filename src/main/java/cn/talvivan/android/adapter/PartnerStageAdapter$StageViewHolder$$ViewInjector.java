/*
 * Binds the five views of one stage row to the StageViewHolder fields: the stage number text, the
 * date picker layout, the date range text, the price field and the delete button. inject looks
 * each up by id and casts it, and reset nulls them; neither touches the holder's watcher field.
 */
package cn.talvivan.android.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PartnerStageAdapter$StageViewHolder$$ViewInjector<T extends PartnerStageAdapter.StageViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type makes this call fail with the quoted field name in
    // the message.
    view = finder.findRequiredView(source, R.id.stage_num, "field 'mStageNumText'");
    target.mStageNumText = finder.castView(view, R.id.stage_num, "field 'mStageNumText'");
    view = finder.findRequiredView(source, R.id.lay_choose_depart_date, "field 'mChooseDepartDate'");
    target.mChooseDepartDate = finder.castView(view, R.id.lay_choose_depart_date, "field 'mChooseDepartDate'");
    view = finder.findRequiredView(source, R.id.tv_date_range, "field 'mDateRange'");
    target.mDateRange = finder.castView(view, R.id.tv_date_range, "field 'mDateRange'");
    view = finder.findRequiredView(source, R.id.et_stage_money, "field 'mStageMoney'");
    target.mStageMoney = finder.castView(view, R.id.et_stage_money, "field 'mStageMoney'");
    view = finder.findRequiredView(source, R.id.btn_delete_stage, "field 'mDeleteStage'");
    target.mDeleteStage = finder.castView(view, R.id.btn_delete_stage, "field 'mDeleteStage'");
  }

  @Override public void reset(T target) {
    target.mStageNumText = null;
    target.mChooseDepartDate = null;
    target.mDateRange = null;
    target.mStageMoney = null;
    target.mDeleteStage = null;
  }
}
