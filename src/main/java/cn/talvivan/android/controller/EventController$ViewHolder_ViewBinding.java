/*
 * Looks up the twelve views of a schedule row under a root view and stores them in an
 * EventController.ViewHolder. unbind clears the same twelve fields and forgets the holder, so a
 * second call throws. A missing id, or a view of the wrong type, fails in the constructor and
 * never leaves a null field.
 */
package cn.talvivan.android.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class EventController$ViewHolder_ViewBinding implements Unbinder {
  private EventController.ViewHolder target;

  /**
   * Reads the view tree, so per the annotation it runs on the UI thread.
   */
  @UiThread
  public EventController$ViewHolder_ViewBinding(EventController.ViewHolder target, View source) {
    this.target = target;

    target.eventImage = Utils.findRequiredViewAsType(source, R.id.event_image, "field 'eventImage'", ImageView.class);
    // Uses the untyped lookup because the field is a plain View: it is only shown and hidden,
    // never cast.
    target.eventImageForeground = Utils.findRequiredView(source, R.id.event_image_foreground, "field 'eventImageForeground'");
    target.calenderTime = Utils.findRequiredViewAsType(source, R.id.calender_time, "field 'calenderTime'", TextView.class);
    target.eventTimeFirstLine = Utils.findRequiredViewAsType(source, R.id.event_time_first_line, "field 'eventTimeFirstLine'", TextView.class);
    target.eventTimeSecondLine = Utils.findRequiredViewAsType(source, R.id.event_time_second_line, "field 'eventTimeSecondLine'", TextView.class);
    target.eventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'eventTitle'", TextView.class);
    target.eventActivTitle = Utils.findRequiredViewAsType(source, R.id.event_activ_title, "field 'eventActivTitle'", TextView.class);
    target.eventPlace = Utils.findRequiredViewAsType(source, R.id.event_place, "field 'eventPlace'", TextView.class);
    target.eventNick = Utils.findRequiredViewAsType(source, R.id.event_nick, "field 'eventNick'", TextView.class);
    target.eventAge = Utils.findRequiredViewAsType(source, R.id.event_age, "field 'eventAge'", TextView.class);
    target.eventInfo = Utils.findRequiredViewAsType(source, R.id.event_info, "field 'eventInfo'", TextView.class);
    target.mainRoot = Utils.findRequiredViewAsType(source, R.id.main_root, "field 'mainRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventController.ViewHolder target = this.target;
    // The cleared target is the only marker that the fields have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
