package cn.talvivan.customui.calendar;

import android.view.View;

/** The date dialog's pages: month views used in turn, as the calendar pager does. */
public class MonthPagerAdapter<V extends View> extends CalendarPagerAdapter<V> {

    public MonthPagerAdapter(V[] views) {
        super(views);
    }

    public V[] getItems() {
        return getViews();
    }
}
