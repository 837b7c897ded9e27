/*
 * Binds the row views of a TourpicMeAdapter view holder. inject looks up each required view by
 * resource id within source and stores it in the holder, cast to the field's type. reset sets each
 * of those fields back to null. The quoted field name passed with each id is used in the finder's
 * error message when a view is missing.
 */
package cn.talvivan.android.adapter;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class TourpicMeAdapter$ViewHolder$$ViewInjector<T extends TourpicMeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so inject stops at
    // the first missing view and the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.tour_pic_me_date, "field 'dayTextView'");
    target.dayTextView = finder.castView(view, R.id.tour_pic_me_date, "field 'dayTextView'");
    view = finder.findRequiredView(source, R.id.tour_pic_me_time, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.tour_pic_me_time, "field 'timeTextView'");
    view = finder.findRequiredView(source, R.id.cover_photo, "field 'coverImage'");
    target.coverImage = finder.castView(view, R.id.cover_photo, "field 'coverImage'");
    view = finder.findRequiredView(source, R.id.tour_pic_me_content, "field 'contentTextView'");
    target.contentTextView = finder.castView(view, R.id.tour_pic_me_content, "field 'contentTextView'");
    view = finder.findRequiredView(source, R.id.tour_pic_place_name, "field 'location'");
    target.location = finder.castView(view, R.id.tour_pic_place_name, "field 'location'");
    view = finder.findRequiredView(source, R.id.tour_pic_place_layout, "field 'locationLayout'");
    // locationLayout is held as a plain View, so no cast is needed here.
    target.locationLayout = view;
    view = finder.findRequiredView(source, R.id.pic_count, "field 'picCountView'");
    target.picCountView = finder.castView(view, R.id.pic_count, "field 'picCountView'");
  }

  /**
   * Nulling the fields drops the holder's references to the views bound by inject.
   */
  @Override public void reset(T target) {
    target.dayTextView = null;
    target.timeTextView = null;
    target.coverImage = null;
    target.contentTextView = null;
    target.location = null;
    target.locationLayout = null;
    target.picCountView = null;
  }
}
