/*
 * Connects each bound field of PublishInvitationSecondFragment to the view with the matching id
 * inside the inflated root, and releases them again on unbind. ButterKnife.bind(this, rootView) in
 * the fragment's onCreateView creates this object on the UI thread. unbind nulls the same
 * seventeen fields the constructor sets.
 */
package cn.talvivan.android.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class PublishInvitationSecondFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which is how a second unbind is detected.
   */
  private PublishInvitationSecondFragment target;

  @UiThread
  public PublishInvitationSecondFragment_ViewBinding(PublishInvitationSecondFragment target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, and its message names the
    // field. The AsType variant also casts the view and fails if it is of another class. Plain
    // View fields such as the row containers need no cast, because the fragment looks up their
    // children by id.
    target.guaranteeView = Utils.findRequiredView(source, R.id.guarantee, "field 'guaranteeView'");
    target.whatsGuarantee = Utils.findRequiredViewAsType(source, R.id.whats_guarantee, "field 'whatsGuarantee'", TextView.class);
    target.userCoin = Utils.findRequiredViewAsType(source, R.id.user_coin, "field 'userCoin'", TextView.class);
    target.attendCostView = Utils.findRequiredView(source, R.id.attend_cost, "field 'attendCostView'");
    target.attentCostInputView = Utils.findRequiredView(source, R.id.attend_cost_input, "field 'attentCostInputView'");
    target.whatsCost = Utils.findRequiredViewAsType(source, R.id.whats_cost, "field 'whatsCost'", TextView.class);
    target.timeLimitView = Utils.findRequiredView(source, R.id.time_limit, "field 'timeLimitView'");
    target.sexLimitView = Utils.findRequiredView(source, R.id.sex_limit, "field 'sexLimitView'");
    target.limitBoy = Utils.findRequiredViewAsType(source, R.id.limit_boy, "field 'limitBoy'", TextView.class);
    target.limitBoySelectImg = Utils.findRequiredViewAsType(source, R.id.limit_boy_select_img, "field 'limitBoySelectImg'", ImageView.class);
    target.limitBoySelect = Utils.findRequiredViewAsType(source, R.id.limit_boy_select, "field 'limitBoySelect'", LinearLayout.class);
    target.limitGirl = Utils.findRequiredViewAsType(source, R.id.limit_girl, "field 'limitGirl'", TextView.class);
    target.limitGirlSelectImg = Utils.findRequiredViewAsType(source, R.id.limit_girl_select_img, "field 'limitGirlSelectImg'", ImageView.class);
    target.limitGirlSelect = Utils.findRequiredViewAsType(source, R.id.limit_girl_select, "field 'limitGirlSelect'", LinearLayout.class);
    target.sexLimitSelect = Utils.findRequiredViewAsType(source, R.id.sex_limit_select, "field 'sexLimitSelect'", LinearLayout.class);
    target.personLimitView = Utils.findRequiredView(source, R.id.person_limit, "field 'personLimitView'");
    target.publishButton = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'publishButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishInvitationSecondFragment target = this.target;
    // A second call throws instead of doing nothing; target is cleared before the fields so that
    // later calls hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree while the fragment
    // object itself may live on.
    target.guaranteeView = null;
    target.whatsGuarantee = null;
    target.userCoin = null;
    target.attendCostView = null;
    target.attentCostInputView = null;
    target.whatsCost = null;
    target.timeLimitView = null;
    target.sexLimitView = null;
    target.limitBoy = null;
    target.limitBoySelectImg = null;
    target.limitBoySelect = null;
    target.limitGirl = null;
    target.limitGirlSelectImg = null;
    target.limitGirlSelect = null;
    target.sexLimitSelect = null;
    target.personLimitView = null;
    target.publishButton = null;
  }
}
