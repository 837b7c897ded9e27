/*
 * Binds four views of the sign-up details screen into the activity's fields by resource id in
 * inject, and reset sets every one of them back to null. Each lookup is required, so a layout that
 * lacks one of these ids fails at inject time, and the quoted field name is what that failure
 * reports.
 */
package cn.talvivan.android.plan;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PlanMultiSignUpDetailsActivity$$ViewInjector<T extends PlanMultiSignUpDetailsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mSignUpListLayout = (View) finder.findRequiredView(source, R.id.sign_up_list_layout, "field 'mSignUpListLayout'");
    // castView converts the found view to the field's type and reports the same field name when
    // the types do not match.
    target.mSignUpList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.sign_up_list, "field 'mSignUpList'"), R.id.sign_up_list, "field 'mSignUpList'");
    target.mMoneyReceivedText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.money_received_text, "field 'mMoneyReceivedText'"), R.id.money_received_text, "field 'mMoneyReceivedText'");
    target.mLookUpDetailArea = (View) finder.findRequiredView(source, R.id.plan_money_received_detail, "field 'mLookUpDetailArea'");
  }

  @Override public void reset(T target) {
    target.mSignUpListLayout = null;
    target.mSignUpList = null;
    target.mMoneyReceivedText = null;
    target.mLookUpDetailArea = null;
  }
}
