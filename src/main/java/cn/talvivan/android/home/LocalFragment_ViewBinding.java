/*
 * Puts the views of a LocalFragment's layout into the fragment's fields and clears them again. The
 * constructor looks up each view by id under the given root view and assigns it to the matching
 * field. unbind() sets every one of those fields to null and drops its own reference to the
 * fragment, so a binding can be released only once.
 */
package cn.talvivan.android.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class LocalFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the binding as released.
   */
  private LocalFragment target;

  @UiThread
  public LocalFragment_ViewBinding(LocalFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong class, and the message
    // names the field, so a layout mismatch fails at bind time rather than as a later
    // NullPointerException.
    target.localSearch = Utils.findRequiredViewAsType(source, R.id.local_search, "field 'localSearch'", TextView.class);
    target.localPlace = Utils.findRequiredViewAsType(source, R.id.local_place, "field 'localPlace'", TextView.class);
    target.localPublish = Utils.findRequiredViewAsType(source, R.id.local_publish, "field 'localPublish'", TextView.class);
    target.localHeader = Utils.findRequiredViewAsType(source, R.id.local_header, "field 'localHeader'", LinearLayout.class);
    target.localTab = Utils.findRequiredViewAsType(source, R.id.local_tab, "field 'localTab'", TabLayout.class);
    target.localViewpager = Utils.findRequiredViewAsType(source, R.id.local_viewpager, "field 'localViewpager'", ViewPager.class);
    target.singleListLayout = Utils.findRequiredViewAsType(source, R.id.single_list, "field 'singleListLayout'", FrameLayout.class);
    // This lookup has no type check, so any View with this id is accepted.
    target.doubleListLayout = Utils.findRequiredView(source, R.id.double_list, "field 'doubleListLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalFragment target = this.target;
    // A second unbind() throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.localSearch = null;
    target.localPlace = null;
    target.localPublish = null;
    target.localHeader = null;
    target.localTab = null;
    target.localViewpager = null;
    target.singleListLayout = null;
    target.doubleListLayout = null;
  }
}
