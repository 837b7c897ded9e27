package cn.talvivan.model;

import java.util.List;

/**
 * One row of a calendar list. The type is the row's view type in CalendarAdapter: a section title
 * (0), a date (1) or the look-more row (7) carry text, the other types a schedule entry or users.
 */
public class CalendarItem {

	private int type;
	private String text;
	private ScheduleItem data;
	private List<RecommendedUser> users;

	/** A title, date or look-more row; the text is its title or its date. */
	public CalendarItem(String text, int type) {
		this.text = text;
		this.type = type;
	}

	public CalendarItem(ScheduleItem data, int type) {
		this.data = data;
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return text;
	}

	public String getDate() {
		return text;
	}

	public ScheduleItem getData() {
		return data;
	}

	public List<RecommendedUser> getUsers() {
		return users;
	}
}
