/*
 * Binds PlanRefundActivity's four refund views to its fields in inject and nulls the same four in
 * reset. mSubmitLayout is typed as plain View, so it is assigned without castView.
 */
package cn.talvivan.android.plan;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PlanRefundActivity$$ViewInjector<T extends PlanRefundActivity>
  implements ButterKnife.Injector<T>
{
  /**
   * Reached through ButterKnife.inject in the activity's onCreate, after its layout has been set,
   * so every id can be looked up.
   */
  @Override
  public void inject(ButterKnife.Finder finder, T activity, Object source)
  {
    activity.mInfoText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.refund_info_text, "field 'mInfoText'"), R.id.refund_info_text, "field 'mInfoText'"));
    activity.mMoneyText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.refund_money_text, "field 'mMoneyText'"), R.id.refund_money_text, "field 'mMoneyText'"));
    activity.mSubmitLayout = ((View)finder.findRequiredView(source, R.id.refund_submit_layout, "field 'mSubmitLayout'"));
    activity.mRulesText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.refund_rules_text, "field 'mRulesText'"), R.id.refund_rules_text, "field 'mRulesText'"));
  }

  @Override
  public void reset(T activity)
  {
    activity.mInfoText = null;
    activity.mMoneyText = null;
    activity.mSubmitLayout = null;
    activity.mRulesText = null;
  }
}
