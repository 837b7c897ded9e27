package cn.talvivan.android.chat;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Keeps the two groups of the friend list open: a tap on a group title does not fold it.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	private final AddContactBookFragment host;

	GroupClickListener(AddContactBookFragment host) {
		this.host = host;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
