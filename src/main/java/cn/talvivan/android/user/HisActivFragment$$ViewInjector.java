/*
 * Binds the tab view and view pager fields of a HisActivFragment from the given source as required
 * views, failing if either id is missing, and reset nulls both again so the fragment keeps no
 * views after unbinding.
 */
package cn.talvivan.android.user;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class HisActivFragment$$ViewInjector<T extends HisActivFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activ_tab, "field 'activTab'");
    target.activTab = finder.castView(view, R.id.activ_tab, "field 'activTab'");
    view = finder.findRequiredView(source, R.id.activ_viewpager, "field 'activViewpager'");
    target.activViewpager = finder.castView(view, R.id.activ_viewpager, "field 'activViewpager'");
  }

  @Override public void reset(T target) {
    target.activTab = null;
    target.activViewpager = null;
  }
}
