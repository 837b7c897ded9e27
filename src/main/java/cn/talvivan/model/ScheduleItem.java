/*
 * Holds one schedule entry from Gson: an integer type, slots for an activity, invite, event and
 * order wrapper, and the calendar time as text. No method here checks which slots are filled for a
 * given type, so callers must null-check the wrapper they read.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class ScheduleItem {

	/**
	 * Named codes 1 to 4 for the type field; the class itself never compares type against them.
	 */
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	public static final int TYPE_FOUR = 4;
	
	@SerializedName("Type")
	private int type;
	@SerializedName("ActivWrapper")
	private ActivityDetail activWrapper;
	@SerializedName("InviteWrapper")
	private ActivityInfo inviteWrapper;
	@SerializedName("EventWrapper")
	private EventWrapper eventWrapper;
	@SerializedName("OrderWrapper")
	private OrderDetail orderWrapper;
	/**
	 * Kept as the received string and not parsed.
	 */
	@SerializedName("CalendarTime")
	private String calendarTime;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public ActivityDetail getActivWrapper() {
		return activWrapper;
	}
	public void setActivWrapper(ActivityDetail activWrapper) {
		this.activWrapper = activWrapper;
	}
	public ActivityInfo getInviteWrapper() {
		return inviteWrapper;
	}
	public void setInviteWrapper(ActivityInfo inviteWrapper) {
		this.inviteWrapper = inviteWrapper;
	}
	public EventWrapper getEventWrapper() {
		return eventWrapper;
	}
	public void setEventWrapper(EventWrapper eventWrapper) {
		this.eventWrapper = eventWrapper;
	}
	public OrderDetail getOrderWrapper() {
		return orderWrapper;
	}
	public void setOrderWrapper(OrderDetail orderWrapper) {
		this.orderWrapper = orderWrapper;
	}
	public String getCalendarTime() {
		return calendarTime;
	}
	public void setCalendarTime(String calendarTime) {
		this.calendarTime = calendarTime;
	}
	
	
}
