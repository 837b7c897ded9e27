/*
 * Binds the twelve view fields of EventController.ViewHolder to views found by resource id in a
 * source, and clears them again. inject fetches each view through the ButterKnife finder and casts
 * it to the field's type. The finder fails with the quoted field description when a view is
 * missing or of another type. reset nulls the same twelve fields, so inject must run before the
 * holder's fields are read.
 */
package cn.talvivan.android.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class EventController$ViewHolder$$ViewInjector<T extends EventController.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so each id below must exist in whatever source is passed. The id and
   * description are passed again to castView so a type mismatch can name the field.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.eventImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.event_image, "field 'eventImage'"), R.id.event_image, "field 'eventImage'");
    // No castView here: the field is typed as plain View, so any view under event_image_foreground
    // fits and only its presence is checked.
    target.eventImageForeground = (View) finder.findRequiredView(source, R.id.event_image_foreground, "field 'eventImageForeground'");
    target.calenderTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.calender_time, "field 'calenderTime'"), R.id.calender_time, "field 'calenderTime'");
    target.eventTimeFirstLine = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.event_time_first_line, "field 'eventTimeFirstLine'"), R.id.event_time_first_line, "field 'eventTimeFirstLine'");
    target.eventTimeSecondLine = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.event_time_second_line, "field 'eventTimeSecondLine'"), R.id.event_time_second_line, "field 'eventTimeSecondLine'");
    target.eventTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.event_title, "field 'eventTitle'"), R.id.event_title, "field 'eventTitle'");
    target.eventActivTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.event_activ_title, "field 'eventActivTitle'"), R.id.event_activ_title, "field 'eventActivTitle'");
    target.eventPlace = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.event_place, "field 'eventPlace'"), R.id.event_place, "field 'eventPlace'");
    target.eventNick = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.event_nick, "field 'eventNick'"), R.id.event_nick, "field 'eventNick'");
    target.eventAge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.event_age, "field 'eventAge'"), R.id.event_age, "field 'eventAge'");
    target.eventInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.event_info, "field 'eventInfo'"), R.id.event_info, "field 'eventInfo'");
    // A view under main_root that is not a LinearLayout fails here in castView rather than later
    // at use.
    target.mainRoot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.main_root, "field 'mainRoot'"), R.id.main_root, "field 'mainRoot'");
  }

  /**
   * Clears exactly the fields inject sets, so the holder keeps no views from the released layout.
   * Fields added or removed must change in both methods together.
   */
  @Override public void reset(T target) {
    target.eventImage = null;
    target.eventImageForeground = null;
    target.calenderTime = null;
    target.eventTimeFirstLine = null;
    target.eventTimeSecondLine = null;
    target.eventTitle = null;
    target.eventActivTitle = null;
    target.eventPlace = null;
    target.eventNick = null;
    target.eventAge = null;
    target.eventInfo = null;
    target.mainRoot = null;
  }
}
