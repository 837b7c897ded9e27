/*
 * Carries one calendar event between JSON and Java. Gson fills and writes each field through the
 * capitalized key in its @SerializedName, so renaming a Java field is harmless but changing a key
 * breaks the mapping. The class does no work of its own: times stay as the strings received, and
 * repeat, reminder, theme and all-day settings stay as raw integers whose meanings are not defined
 * here. EventWrapper nests one of these and reads its id through getEuid.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class CalendarEvent {

	/**
	 * Id of the event, which is also read through EventWrapper.getEventEuid.
	 */
	@SerializedName("Euid")
	private String euid;
	@SerializedName("Title")
	private String title;
	@SerializedName("PlaceName")
	private String placeName;
	/**
	 * Start and end times are kept as text exactly as received; nothing here parses them or checks
	 * that the end falls after the start.
	 */
	@SerializedName("StartTime")
	private String startTime;
	@SerializedName("EndTime")
	private String endTime;
	/**
	 * Integer codes are stored untranslated, and when the JSON omits a key Gson leaves the int at
	 * 0.
	 */
	@SerializedName("RepeatType")
	private int repeatType;
	@SerializedName("ThemeId")
	private int themeId;
	@SerializedName("RelateUser")
	private String relateUser;
	@SerializedName("RemindType")
	private int remindType;
	@SerializedName("RelateUrl")
	private String relateUrl;
	@SerializedName("Brief")
	private String brief;
	@SerializedName("ActivAuid")
	private String activAuid;
	@SerializedName("IsAllDay")
	private int isAllDay;
	/**
	 * Stored as text like the other times and not checked against startTime.
	 */
	@SerializedName("EndRepeatDate")
	private String endRepeatDate;
	@SerializedName("EventIdentifier")
	private String eventIdentifier;
	
	public String getEuid() {
		return euid;
	}
	public void setEuid(String euid) {
		this.euid = euid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPlaceName() {
		return placeName;
	}
	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public int getRepeatType() {
		return repeatType;
	}
	public void setRepeatType(int repeatType) {
		this.repeatType = repeatType;
	}
	public int getThemeId() {
		return themeId;
	}
	public void setThemeId(int themeId) {
		this.themeId = themeId;
	}
	public String getRelateUser() {
		return relateUser;
	}
	public void setRelateUser(String relateUser) {
		this.relateUser = relateUser;
	}
	public int getRemindType() {
		return remindType;
	}
	public void setRemindType(int remindType) {
		this.remindType = remindType;
	}
	public String getRelateUrl() {
		return relateUrl;
	}
	public void setRelateUrl(String relateUrl) {
		this.relateUrl = relateUrl;
	}
	public String getBrief() {
		return brief;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	public String getActivAuid() {
		return activAuid;
	}
	public void setActivAuid(String activAuid) {
		this.activAuid = activAuid;
	}
	public int getIsAllDay() {
		return isAllDay;
	}
	public void setIsAllDay(int isAllDay) {
		this.isAllDay = isAllDay;
	}
	public String getEndRepeatDate() {
		return endRepeatDate;
	}
	public void setEndRepeatDate(String endRepeatDate) {
		this.endRepeatDate = endRepeatDate;
	}
	public String getEventIdentifier() {
		return eventIdentifier;
	}
	public void setEventIdentifier(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}
	
	
}
