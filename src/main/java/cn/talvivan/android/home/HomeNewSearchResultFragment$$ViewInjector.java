/*
 * Binds the search-result RecyclerView and its LinearLayout container onto a
 * HomeNewSearchResultFragment. inject resolves both required ids from the source view and casts
 * them to their field types. reset nulls the two fields when the fragment drops its view.
 */
package cn.talvivan.android.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

// Generated code from Butter Knife. Do not modify!
public class HomeNewSearchResultFragment$$ViewInjector<T extends cn.talvivan.android.home.HomeNewSearchResultFragment> implements ButterKnife.Injector<T> {
  /**
   * Both ids are required, so a layout lacking either one fails at injection instead of leaving a
   * null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_new_search_result, "field 'homeNewSearchResult'");
    target.homeNewSearchResult = (RecyclerView) finder.castView(view, R.id.home_new_search_result, "field 'homeNewSearchResult'");
    view = finder.findRequiredView(source, R.id.new_search_linear, "field 'newSearchLinear'");
    target.newSearchLinear = (LinearLayout) finder.castView(view, R.id.new_search_linear, "field 'newSearchLinear'");
  }

  @Override public void reset(T target) {
    target.homeNewSearchResult = null;
    target.newSearchLinear = null;
  }
}
