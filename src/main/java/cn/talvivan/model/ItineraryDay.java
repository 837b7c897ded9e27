/*
 * Holds one day of an itinerary as Gson maps it from JSON: the day number, a location, the
 * arrangement text, and the record's create and update times. All values are kept as received and
 * exposed through plain accessors.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class ItineraryDay {
	/**
	 * routeDay is 0 when the "RouteDay" key is absent, because Gson leaves the int at its default.
	 */
	@SerializedName("RouteDay")
	private int routeDay;
	@SerializedName("ActivLocation")
	private String activLocation;
	@SerializedName("Arrange")
	private String arrange;
	@SerializedName("CreateTime")
	private String createTime;
	@SerializedName("UpdateTime")
	private String updateTime;
	public int getRouteDay() {
		return routeDay;
	}
	public void setRouteDay(int routeDay) {
		this.routeDay = routeDay;
	}
	public String getActivLocation() {
		return activLocation;
	}
	public void setActivLocation(String activLocation) {
		this.activLocation = activLocation;
	}
	public String getArrange() {
		return arrange;
	}
	public void setArrange(String arrange) {
		this.arrange = arrange;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	
}
