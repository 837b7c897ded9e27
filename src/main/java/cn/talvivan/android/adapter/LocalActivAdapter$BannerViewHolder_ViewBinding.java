/*
 * Wires the banner row holder's pager field to the view with id banner_pager when constructed, and
 * nulls that field again on unbind. The lookup throws when the view is missing or is not an
 * AutoScrollViewPager.
 */
package cn.talvivan.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.autoscroll.AutoScrollViewPager;

public class LocalActivAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private LocalActivAdapter.BannerViewHolder target;

  @UiThread
  public LocalActivAdapter$BannerViewHolder_ViewBinding(LocalActivAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    target.bannerPager = Utils.findRequiredViewAsType(source, R.id.banner_pager, "field 'bannerPager'", AutoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalActivAdapter.BannerViewHolder target = this.target;
    // A second unbind throws because the first one already set target to null, so each binding may
    // be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerPager = null;
  }
}
