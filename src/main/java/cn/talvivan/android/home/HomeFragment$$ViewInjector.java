/*
 * Binds HomeFragment's view fields to views in its layout. inject asks the finder to look up each
 * id under source: fields typed as plain View get the found view directly, and the rest go through
 * castView for their declared type. Two groups of ids are gathered into the tab lists. reset sets
 * the same ten fields back to null, so inject has to run once the layout exists and reset when its
 * views are let go.
 */
package cn.talvivan.android.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_small_search, "field 'searchArea'");
    target.searchArea = view;
    view = finder.findRequiredView(source, R.id.home_small_city, "field 'cityChangeArea'");
    target.cityChangeArea = view;
    view = finder.findRequiredView(source, R.id.home_small_city_text, "field 'mCityText'");
    target.mCityText = (TextView) finder.castView(view, R.id.home_small_city_text, "field 'mCityText'");
    view = finder.findRequiredView(source, R.id.home_add_plan_area, "field 'addPlanArea'");
    target.addPlanArea = view;
    view = finder.findRequiredView(source, R.id.home_tab_filterarea, "field 'filterArea'");
    target.filterArea = (LinearLayout) finder.castView(view, R.id.home_tab_filterarea, "field 'filterArea'");
    view = finder.findRequiredView(source, R.id.home_tab_sortarea, "field 'sortArea'");
    target.sortArea = (LinearLayout) finder.castView(view, R.id.home_tab_sortarea, "field 'sortArea'");
    view = finder.findRequiredView(source, R.id.home_tab_filtericon, "field 'filterIcon'");
    target.filterIcon = view;
    view = finder.findRequiredView(source, R.id.home_filterimage, "field 'filterImage'");
    target.filterImage = (ImageView) finder.castView(view, R.id.home_filterimage, "field 'filterImage'");
    // List order follows the id order, so index i of filterTextList is the view for tab i in
    // HomeFragment. The sort list likewise lines up with the three entries of HomeFragment's
    // sortTypes.
    target.filterTextList = ButterKnife.Finder.listOf(finder.<TextView>findRequiredView(source, R.id.home_tab_content1, "field 'filterTextList'"), finder.<TextView>findRequiredView(source, R.id.home_tab_content2, "field 'filterTextList'"), finder.<TextView>findRequiredView(source, R.id.home_tab_content3, "field 'filterTextList'"), finder.<TextView>findRequiredView(source, R.id.home_tab_content4, "field 'filterTextList'"));
    target.sortTextList = ButterKnife.Finder.listOf(finder.<TextView>findRequiredView(source, R.id.home_tab_sort_1, "field 'sortTextList'"), finder.<TextView>findRequiredView(source, R.id.home_tab_sort_2, "field 'sortTextList'"), finder.<TextView>findRequiredView(source, R.id.home_tab_sort_3, "field 'sortTextList'"));
  }

  /**
   * Must name exactly the fields that inject fills, or the fragment keeps references to views that
   * are no longer shown.
   */
  @Override public void reset(T target) {
    target.searchArea = null;
    target.cityChangeArea = null;
    target.mCityText = null;
    target.addPlanArea = null;
    target.filterArea = null;
    target.sortArea = null;
    target.filterIcon = null;
    target.filterImage = null;
    target.filterTextList = null;
    target.sortTextList = null;
  }
}
