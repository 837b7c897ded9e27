/*
 * Fills the six view fields of TicketOrderController.ViewHolder from a source view by resource id
 * and nulls them again on unbind. Each lookup fails when its view is missing, and the typed
 * lookups also fail when the view has the wrong class. unbind may run only once.
 */
package cn.talvivan.android.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;

public class TicketOrderController$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is set by the constructor and nulled by unbind. That null is what makes a second unbind
   * throw.
   */
  private TicketOrderController.ViewHolder target;

  @UiThread
  public TicketOrderController$ViewHolder_ViewBinding(TicketOrderController.ViewHolder target,
      View source) {
    this.target = target;

    // rootLayout and bottomView are looked up as plain Views. The other four must match their
    // named types.
    target.rootLayout = Utils.findRequiredView(source, R.id.main_root, "field 'rootLayout'");
    target.sellerImage = Utils.findRequiredViewAsType(source, R.id.img_seller, "field 'sellerImage'", CircularImage.class);
    target.sellerName = Utils.findRequiredViewAsType(source, R.id.name_seller, "field 'sellerName'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status_txt, "field 'statusTextView'", TextView.class);
    // This must be a LinearLayout, because the controller removes and inflates ticket lines inside
    // it.
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_area, "field 'bottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketOrderController.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a later unbind fails fast instead of clearing
    // again.
    this.target = null;

    // Only the six bound fields are cleared. The holder's other fields are left as they are.
    target.rootLayout = null;
    target.sellerImage = null;
    target.sellerName = null;
    target.statusTextView = null;
    target.infoLayout = null;
    target.bottomView = null;
  }
}
