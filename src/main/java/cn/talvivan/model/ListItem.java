package cn.talvivan.model;

/**
 * One row of a mixed list: its type says which of its objects the row shows.
 */
public class ListItem {
	private int type;
	private Activity2 activity;

	public ListItem(int type) {
		this.type = type;
	}

	public void setActivity(Activity2 activity) {
		this.activity = activity;
	}
}
