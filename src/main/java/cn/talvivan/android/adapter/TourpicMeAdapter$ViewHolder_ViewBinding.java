/*
 * Fills the annotated view fields of a TourpicMeAdapter.ViewHolder from an item view, and clears
 * them again on unbind. The constructor looks up each view by id with Utils.findRequiredView or
 * findRequiredViewAsType, which fail when a view is missing or has another type. unbind nulls the
 * same fields, so the holder no longer refers to those views.
 */
package cn.talvivan.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class TourpicMeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value means the bindings are already
   * cleared.
   */
  private TourpicMeAdapter.ViewHolder target;

  @UiThread
  public TourpicMeAdapter$ViewHolder_ViewBinding(TourpicMeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.tour_pic_me_date, "field 'dayTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.tour_pic_me_time, "field 'timeTextView'", TextView.class);
    // cover_photo is bound as a LinearLayout, the container the adapter adds images into.
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_photo, "field 'coverImage'", LinearLayout.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.tour_pic_me_content, "field 'contentTextView'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.tour_pic_place_name, "field 'location'", TextView.class);
    // locationLayout is typed View, so it uses the lookup that does no type check.
    target.locationLayout = Utils.findRequiredView(source, R.id.tour_pic_place_layout, "field 'locationLayout'");
    target.picCountView = Utils.findRequiredViewAsType(source, R.id.pic_count, "field 'picCountView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TourpicMeAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayTextView = null;
    target.timeTextView = null;
    target.coverImage = null;
    target.contentTextView = null;
    target.location = null;
    target.locationLayout = null;
    target.picCountView = null;
  }
}
