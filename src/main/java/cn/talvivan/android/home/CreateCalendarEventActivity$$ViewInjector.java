/*
 * Binds two views found by id in the source to fields of a CreateCalendarEventActivity, and clears
 * those fields again on reset.
 */
package cn.talvivan.android.home;

import android.view.View;
import android.widget.Button;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class CreateCalendarEventActivity$$ViewInjector<T extends CreateCalendarEventActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, when the id is missing, so a completed
        // inject leaves both fields non-null.
        view = finder.findRequiredView(source, R.id.calendar_detail_delete, "field 'calendarDetailDelete'");
        target.calendarDetailDelete = finder.castView(view, R.id.calendar_detail_delete, "field 'calendarDetailDelete'");
        view = finder.findRequiredView(source, R.id.calendar_publish, "field 'calendarPublish'");
        target.calendarPublish = finder.castView(view, R.id.calendar_publish, "field 'calendarPublish'");
    }

    /**
     * Dropping both references lets the views be released while the target itself lives on.
     */
    @Override public void reset(T target) {
        target.calendarDetailDelete = null;
        target.calendarPublish = null;
    }
}
