/*
 * Holds one of a schedule item, a user list or a text, and the constructor decides which field is
 * set and what the type code is.
 */
package cn.talvivan.model;

import java.util.List;

public class Payload {
	
	private int type;
	
	private ScheduleItem wrapper;
	
	private String firstText;
	private String secondText;
	
	private List<RecommendedUser> items;

	public Payload(ScheduleItem wrapper, int type) {
		this.type = type;
		this.wrapper = wrapper;
	}

	public Payload(List<RecommendedUser> items) {
		// A user list always gets type 6 and leaves the other fields null.
		this.type = 6;
		this.items = items;
	}
	
	public Payload(String text, int type) {
		this.type = type;
		// Type 0 stores the text as firstText and type 1 as secondText. Any other type, such as 2,
		// drops the text and leaves both null.
		switch (type) {
		case 0:
			this.firstText = text;
			break;
		case 1:
			this.secondText = text;
			break;	
		default:
			break;
		}
	}

	public List<RecommendedUser> getItems() {
		return items;
	}

	public ScheduleItem getWrapper() {
		return wrapper;
	}

	public String getFirstText() {
		return firstText;
	}

	public String getSecondText() {
		return secondText;
	}

	public int getType() {
		return type;
	}

}
