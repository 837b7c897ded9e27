package cn.talvivan.android.tourpic;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Keeps the companion groups open: a tap on a group title does not fold it.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    private final AccompanyListActivity host;

    GroupClickListener(AccompanyListActivity host) {
        this.host = host;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
