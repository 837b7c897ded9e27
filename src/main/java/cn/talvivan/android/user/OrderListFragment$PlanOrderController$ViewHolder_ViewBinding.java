/*
 * Connects the views of one order row to the fields of
 * OrderListFragment.PlanOrderController.ViewHolder, and later disconnects them. The constructor
 * finds each view by its id in the source view and stores it in the matching holder field. unbind
 * releases those references, so the holder's fields cannot be used again until the holder is bound
 * anew.
 */
package cn.talvivan.android.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;

public class OrderListFragment$PlanOrderController$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that null is how a second unbind is detected.
   */
  private OrderListFragment.PlanOrderController.ViewHolder target;

  @UiThread
  public OrderListFragment$PlanOrderController$ViewHolder_ViewBinding(OrderListFragment.PlanOrderController.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source, naming the quoted field, so a
    // layout that lacks one of these ids fails here instead of leaving a null field.
    target.rootLayout = Utils.findRequiredView(source, R.id.main_root, "field 'rootLayout'");
    // The AsType variants also cast the found view, so a view of another class fails the lookup.
    target.sellerImage = Utils.findRequiredViewAsType(source, R.id.img_seller, "field 'sellerImage'", CircularImage.class);
    target.sellerName = Utils.findRequiredViewAsType(source, R.id.name_seller, "field 'sellerName'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status_txt, "field 'statusTextView'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
    target.valuateView = Utils.findRequiredViewAsType(source, R.id.valuate, "field 'valuateView'", TextView.class);
    target.ablumView = Utils.findRequiredView(source, R.id.my_album, "field 'ablumView'");
    target.refundView = Utils.findRequiredView(source, R.id.action_refund, "field 'refundView'");
    target.enterGroupView = Utils.findRequiredView(source, R.id.enter_group, "field 'enterGroupView'");
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_area, "field 'bottomView'");
    target.orderDelete = Utils.findRequiredView(source, R.id.order_delete, "field 'orderDelete'");
    target.orderDeleteImg = Utils.findRequiredViewAsType(source, R.id.order_delete_img, "field 'orderDeleteImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment.PlanOrderController.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind throws at the check above.
    this.target = null;

    target.rootLayout = null;
    target.sellerImage = null;
    target.sellerName = null;
    target.statusTextView = null;
    target.infoLayout = null;
    target.valuateView = null;
    target.ablumView = null;
    target.refundView = null;
    target.enterGroupView = null;
    target.bottomView = null;
    target.orderDelete = null;
    target.orderDeleteImg = null;
  }
}
