package cn.talvivan.model;

import com.c.a.a.b_2;

/**
 * One day of a route plan; routeDay is stored as given, with no check on its range or its order
 * against other days.
 */
public class ItineraryDay {
	@b_2(a="RouteDay")
	private int routeDay;
	@b_2(a="ActivLocation")
	private String activLocation;
	@b_2(a="Arrange")
	private String arrange;
	@b_2(a="CreateTime")
	private String createTime;
	@b_2(a="UpdateTime")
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
