/*
 * Binds the order list screen's ViewPager and TabLayout by id from the source into an
 * OrderListActivity, failing if either id is missing or has another view type, and reset nulls
 * both fields again.
 */
package cn.talvivan.android.user;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class OrderListActivity$$ViewInjector<T extends OrderListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
    target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
  }

  /**
   * Clears both references that inject assigned.
   */
  @Override public void reset(T target) {
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
