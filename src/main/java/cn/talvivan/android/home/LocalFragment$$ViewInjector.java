/*
 * Binds views from a LocalFragment's layout to its fields and clears them again. inject looks up
 * each required view by resource id in source through the finder and assigns it to the matching
 * field of target; reset nulls the same eight fields. inject has to run before those fields are
 * read, and reset drops the view references afterwards.
 */
package cn.talvivan.android.home;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class LocalFragment$$ViewInjector<T extends cn.talvivan.android.home.LocalFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    // Each lookup passes the id and a string naming the field, so an error for a missing view or a
    // failed cast can say which field it was.
    target.localSearch = finder.castView(finder.findRequiredView(source, R.id.local_search, "field 'localSearch'"), R.id.local_search, "field 'localSearch'");
    target.localPlace = finder.castView(finder.findRequiredView(source, R.id.local_place, "field 'localPlace'"), R.id.local_place, "field 'localPlace'");
    target.localPublish = finder.castView(finder.findRequiredView(source, R.id.local_publish, "field 'localPublish'"), R.id.local_publish, "field 'localPublish'");
    target.localHeader = finder.castView(finder.findRequiredView(source, R.id.local_header, "field 'localHeader'"), R.id.local_header, "field 'localHeader'");
    target.localTab = finder.castView(finder.findRequiredView(source, R.id.local_tab, "field 'localTab'"), R.id.local_tab, "field 'localTab'");
    target.localViewpager = finder.castView(finder.findRequiredView(source, R.id.local_viewpager, "field 'localViewpager'"), R.id.local_viewpager, "field 'localViewpager'");
    target.singleListLayout = finder.castView(finder.findRequiredView(source, R.id.single_list, "field 'singleListLayout'"), R.id.single_list, "field 'singleListLayout'");
    // doubleListLayout is held as a plain View, so a direct cast stands in for castView.
    target.doubleListLayout = (android.view.View) finder.findRequiredView(source, R.id.double_list, "field 'doubleListLayout'");
  }

  /**
   * Clears every field that inject set, so the target keeps no views after this call.
   */
  @Override public void reset(T target) {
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
