/*
 * Looks up the delete and publish buttons by id in the given view tree and assigns them to the
 * activity's fields, throwing if either is absent or of another type; unbind clears both fields.
 */
package cn.talvivan.android.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class CreateCalendarEventActivity_ViewBinding implements Unbinder {
  private CreateCalendarEventActivity target;

  @UiThread
  public CreateCalendarEventActivity_ViewBinding(CreateCalendarEventActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCalendarEventActivity_ViewBinding(CreateCalendarEventActivity target,
      View source) {
    this.target = target;

    target.calendarDetailDelete = Utils.findRequiredViewAsType(source, R.id.calendar_detail_delete, "field 'calendarDetailDelete'", Button.class);
    target.calendarPublish = Utils.findRequiredViewAsType(source, R.id.calendar_publish, "field 'calendarPublish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCalendarEventActivity target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarDetailDelete = null;
    target.calendarPublish = null;
  }
}
