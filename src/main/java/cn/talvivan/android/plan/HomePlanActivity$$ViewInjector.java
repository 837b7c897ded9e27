/*
 * Binds HomePlanActivity's line container and its five tab TextViews from the layout, and reset
 * clears those fields again.
 */
package cn.talvivan.android.plan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class HomePlanActivity$$ViewInjector<T extends HomePlanActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_all_line_view, "field 'lineView'");
    target.lineView = finder.castView(view, R.id.show_all_line_view, "field 'lineView'");
    // The order of the list follows tab ids 1 to 5, and HomePlanActivity addresses tabs by that
    // index.
    target.mTabTextList = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.show_all_plan_tab_1, "field 'mTabTextList'"),
        (TextView) finder.findRequiredView(source, R.id.show_all_plan_tab_2, "field 'mTabTextList'"),
        (TextView) finder.findRequiredView(source, R.id.show_all_plan_tab_3, "field 'mTabTextList'"),
        (TextView) finder.findRequiredView(source, R.id.show_all_plan_tab_4, "field 'mTabTextList'"),
        (TextView) finder.findRequiredView(source, R.id.show_all_plan_tab_5, "field 'mTabTextList'")    );
  }

  @Override public void reset(T target) {
    target.lineView = null;
    target.mTabTextList = null;
  }
}
