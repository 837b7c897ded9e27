/*
 * Binds each view field of PlanSignUpDetailsActivity to the view with its layout id, casting the
 * ListView and TextView fields to their types, and sets all of them back to null in reset.
 */
package cn.talvivan.android.plan;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

/**
 * Each field needs a matching id in the inflated layout, because every lookup uses
 * findRequiredView.
 */
public class PlanSignUpDetailsActivity$$ViewInjector<T extends PlanSignUpDetailsActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is not found, and the quoted field name is used in that
   * error message so a missing view can be traced to its field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sign_up_list_layout, "field 'mSignUpListLayout'");
    target.mSignUpListLayout = view;
    view = finder.findRequiredView(source, R.id.sign_up_list, "field 'mSignUpList'");
    // castView checks the found view against the field's type and fails with the same field
    // description on a mismatch.
    target.mSignUpList = finder.<ListView>castView(view, R.id.sign_up_list, "field 'mSignUpList'");
    view = finder.findRequiredView(source, R.id.plan_money_received_layout, "field 'mMoneyLayout'");
    target.mMoneyLayout = view;
    view = finder.findRequiredView(source, R.id.money_received_text, "field 'mMoneyReceivedText'");
    target.mMoneyReceivedText = finder.<TextView>castView(view, R.id.money_received_text, "field 'mMoneyReceivedText'");
    view = finder.findRequiredView(source, R.id.people_involved_text, "field 'mPeopleInvolvedText'");
    target.mPeopleInvolvedText = finder.<TextView>castView(view, R.id.people_involved_text, "field 'mPeopleInvolvedText'");
    view = finder.findRequiredView(source, R.id.plan_money_received_detail, "field 'mLookUpDetailArea'");
    target.mLookUpDetailArea = view;
    view = finder.findRequiredView(source, R.id.sign_up_copy_layout, "field 'mSignUpCopyLayout'");
    target.mSignUpCopyLayout = view;
    view = finder.findRequiredView(source, R.id.sign_up_copy_hint_text, "field 'mCopyHintText'");
    target.mCopyHintText = finder.<TextView>castView(view, R.id.sign_up_copy_hint_text, "field 'mCopyHintText'");
    view = finder.findRequiredView(source, R.id.sign_up_empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.sign_up_bottom, "field 'mBottomView'");
    target.mBottomView = view;
    // The id name is used exactly as the layout declares it, so renaming it in the layout must be
    // matched here.
    view = finder.findRequiredView(source, R.id.sing_up_enterchat, "field 'mEnterchatView'");
    target.mEnterchatView = view;
  }

  /**
   * Clears every bound field so the activity object no longer points at its views.
   */
  @Override public void reset(T target) {
    target.mSignUpListLayout = null;
    target.mSignUpList = null;
    target.mMoneyLayout = null;
    target.mMoneyReceivedText = null;
    target.mPeopleInvolvedText = null;
    target.mLookUpDetailArea = null;
    target.mSignUpCopyLayout = null;
    target.mCopyHintText = null;
    target.mEmptyView = null;
    target.mBottomView = null;
    target.mEnterchatView = null;
  }
}
