/*
 * Binds the five fields of RealInfoController.ViewHolder to views in a source view by resource id.
 * The title text and its LinearLayout container are cast to their widget types. The three form
 * rows are kept as plain Views, which the controller then searches for their input child. unbind
 * nulls all five fields and throws if called again.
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

public class RealInfoController$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards signals that the bindings were already released.
   */
  private RealInfoController.ViewHolder target;

  @UiThread
  public RealInfoController$ViewHolder_ViewBinding(RealInfoController.ViewHolder target,
      View source) {
    this.target = target;

    target.realTitle = Utils.findRequiredViewAsType(source, R.id.real_title, "field 'realTitle'", TextView.class);
    target.realTitleView = Utils.findRequiredViewAsType(source, R.id.real_title_View, "field 'realTitleView'", LinearLayout.class);
    target.realName = Utils.findRequiredView(source, R.id.real_name, "field 'realName'");
    target.realIdCard = Utils.findRequiredView(source, R.id.real_id_card, "field 'realIdCard'");
    target.realTelephone = Utils.findRequiredView(source, R.id.real_telephone, "field 'realTelephone'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RealInfoController.ViewHolder target = this.target;
    // The first unbind has set target to null, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realTitle = null;
    target.realTitleView = null;
    target.realName = null;
    target.realIdCard = null;
    target.realTelephone = null;
  }
}
