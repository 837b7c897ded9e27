/*
 * Bundles a calendar event with a user, an activity and an article under capitalized Gson keys;
 * ScheduleItem nests one of these.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class EventWrapper {

	@SerializedName("UserWrapper")
	private RecommendedUser userWrapper;
	@SerializedName("Event")
	private CalendarEvent event;
	@SerializedName("Activ")
	private Activity2 activ;
	@SerializedName("Theme")
	private Article theme;
	public RecommendedUser getUserWrapper() {
		return userWrapper;
	}
	public void setUserWrapper(RecommendedUser userWrapper) {
		this.userWrapper = userWrapper;
	}
	public CalendarEvent getEvent() {
		return event;
	}
	public void setEvent(CalendarEvent event) {
		this.event = event;
	}
	public Activity2 getActiv() {
		return activ;
	}
	public void setActiv(Activity2 activ) {
		this.activ = activ;
	}
	public Article getTheme() {
		return theme;
	}
	public void setTheme(Article theme) {
		this.theme = theme;
	}
	/**
	 * Shortcut to the event's id; it requires event to be set and throws NullPointerException when
	 * it is not.
	 */
	public String getEventEuid() {
		return event.getEuid();
	}
}
