/*
 * Binds the five view fields of the calendar search screen from a ButterKnife finder source, and
 * clears them again on reset. inject looks up each required view by its id and casts it to the
 * field's type, except the background, which is stored as a plain View with no cast. reset nulls
 * the same five fields.
 */
package cn.talvivan.android.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.PullToRefreshRecyclerView;

public class NewCalendarSearchActivity$$ViewInjector<T extends NewCalendarSearchActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
        target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
        view = finder.findRequiredView(source, R.id.cancel_button, "field 'cancelButton'");
        target.cancelButton = finder.castView(view, R.id.cancel_button, "field 'cancelButton'");
        view = finder.findRequiredView(source, R.id.calendar_search_header, "field 'calendarSearchHeader'");
        target.calendarSearchHeader = finder.castView(view, R.id.calendar_search_header, "field 'calendarSearchHeader'");
        view = finder.findRequiredView(source, R.id.fragment_common_list, "field 'pullToRefreshRecyclerView'");
        target.pullToRefreshRecyclerView = finder.castView(view, R.id.fragment_common_list, "field 'pullToRefreshRecyclerView'");
        view = finder.findRequiredView(source, R.id.calendar_search_background, "field 'calendarSearchBackground'");
        target.calendarSearchBackground = view;
    }

    /**
     * Sets every field that inject filled back to null, so the target holds no view references
     * after it is unbound.
     */
    @Override public void reset(T target) {
        target.searchEdit = null;
        target.cancelButton = null;
        target.calendarSearchHeader = null;
        target.pullToRefreshRecyclerView = null;
        target.calendarSearchBackground = null;
    }
}
