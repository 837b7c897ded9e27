/*
 * Looks up the tab strip and pager of HisActivFragment in the given view and assigns them to its
 * fields, then sets them back to null in unbind.
 */
package cn.talvivan.android.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class HisActivFragment_ViewBinding implements Unbinder {
  private HisActivFragment target;

  @UiThread
  public HisActivFragment_ViewBinding(HisActivFragment target, View source) {
    this.target = target;

    // A lookup throws if the id is absent or the view has another type, so a layout mismatch shows
    // up at bind time.
    target.activTab = Utils.findRequiredViewAsType(source, R.id.activ_tab, "field 'activTab'", TabLayout.class);
    target.activViewpager = Utils.findRequiredViewAsType(source, R.id.activ_viewpager, "field 'activViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisActivFragment target = this.target;
    // target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activTab = null;
    target.activViewpager = null;
  }
}
