/*
 * Looks up the six views of an activity card under a root view and stores them in an
 * EmbededActivController.ViewHolder. unbind nulls all six and forgets the holder, so a second
 * unbind throws. Each lookup is required, so a layout that lacks any of the ids fails in the
 * constructor instead of leaving a null field.
 */
package cn.talvivan.android.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class EmbededActivController$ViewHolder_ViewBinding implements Unbinder {
  private EmbededActivController.ViewHolder target;

  @UiThread
  public EmbededActivController$ViewHolder_ViewBinding(EmbededActivController.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType also casts to the given class. A view of another type throws
    // IllegalStateException, naming the field.
    target.planActiv = Utils.findRequiredViewAsType(source, R.id.plan_activ_view, "field 'planActiv'", RelativeLayout.class);
    target.planActivImg = Utils.findRequiredViewAsType(source, R.id.plan_activ_img, "field 'planActivImg'", ImageView.class);
    target.planActivTitle = Utils.findRequiredViewAsType(source, R.id.plan_activ_title, "field 'planActivTitle'", TextView.class);
    target.planActivType = Utils.findRequiredViewAsType(source, R.id.plan_activ_type, "field 'planActivType'", TextView.class);
    target.planActivTime = Utils.findRequiredViewAsType(source, R.id.plan_activ_time, "field 'planActivTime'", TextView.class);
    target.planActivWhere = Utils.findRequiredViewAsType(source, R.id.plan_activ_where, "field 'planActivWhere'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmbededActivController.ViewHolder target = this.target;
    // Once target is null, every later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planActiv = null;
    target.planActivImg = null;
    target.planActivTitle = null;
    target.planActivType = null;
    target.planActivTime = null;
    target.planActivWhere = null;
  }
}
