/*
 * Binds three views of the POI list screen's layout into fields of a POIListActivity. inject fills
 * the fields from the inflated layout, and reset sets them back to null.
 */
package cn.talvivan.android.tourpic;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class POIListActivity$$ViewInjector<T extends POIListActivity> implements ButterKnife.Injector<T> {

  /**
   * Looks up each view by its id in source and assigns it to the matching field, casting where the
   * field has a narrower type. The quoted text names the field for that lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_location, "field 'mSearchEditText'");
    target.mSearchEditText = finder.castView(view, R.id.search_location, "field 'mSearchEditText'");
    view = finder.findRequiredView(source, R.id.poi_List, "field 'mList'");
    target.mList = finder.castView(view, R.id.poi_List, "field 'mList'");
    view = finder.findRequiredView(source, R.id.self_define_poi_text, "field 'mSelfDefineText'");
    // mSelfDefineText is declared as a plain View, so the found view is assigned without a cast.
    target.mSelfDefineText = view;
  }

  /**
   * Clearing the fields stops the target from holding on to views once they are no longer bound.
   */
  @Override public void reset(T target) {
    target.mSearchEditText = null;
    target.mList = null;
    target.mSelfDefineText = null;
  }
}
