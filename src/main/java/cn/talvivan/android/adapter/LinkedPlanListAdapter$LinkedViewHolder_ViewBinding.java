/*
 * Connects the views of one linked-plan row to the fields of LinkedViewHolder and later releases
 * them. The constructor looks up each view by id under the given source view and stores the
 * target. unbind clears the target first and then nulls every field, so the holder no longer
 * refers to the row's views.
 */
package cn.talvivan.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class LinkedPlanListAdapter$LinkedViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; null means the bindings are already cleared.
   */
  private LinkedPlanListAdapter.LinkedViewHolder target;

  @UiThread
  public LinkedPlanListAdapter$LinkedViewHolder_ViewBinding(LinkedPlanListAdapter.LinkedViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is
    // missing or the view has another type.
    target.planCell = Utils.findRequiredViewAsType(source, R.id.simple_plan_cell, "field 'planCell'", LinearLayout.class);
    target.planChoose = Utils.findRequiredViewAsType(source, R.id.simple_plan_choose, "field 'planChoose'", ImageView.class);
    target.PlanLay = Utils.findRequiredViewAsType(source, R.id.simple_plan_lay, "field 'PlanLay'", RelativeLayout.class);
    target.planImage = Utils.findRequiredViewAsType(source, R.id.simple_plan_image, "field 'planImage'", ImageView.class);
    target.placeText = Utils.findRequiredViewAsType(source, R.id.simple_plan_place, "field 'placeText'", TextView.class);
    target.planDesc = Utils.findRequiredViewAsType(source, R.id.simple_plan_desc, "field 'planDesc'", TextView.class);
    target.planTime = Utils.findRequiredViewAsType(source, R.id.simple_plan_time, "field 'planTime'", TextView.class);
    target.planMoney = Utils.findRequiredViewAsType(source, R.id.simple_plan_money, "field 'planMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkedPlanListAdapter.LinkedViewHolder target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planCell = null;
    target.planChoose = null;
    target.PlanLay = null;
    target.planImage = null;
    target.placeText = null;
    target.planDesc = null;
    target.planTime = null;
    target.planMoney = null;
  }
}
