package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A destination's page: its name and picture, the coming days' weather, the users' routes there,
 * the tour pictures taken there and the plans going there (partner plans and short plans).
 */
public class PlanDetail {

	@SerializedName("Name")
	private String name;
	@SerializedName("ImageUrl")
	private String imageUrl;
	@SerializedName("WeatherList")
	private List<WeatherInfo> weatherList;
	@SerializedName("RouteList")
	private List<UserRoute> routeList;
	@SerializedName("TourPicList")
	private List<TourPic> tourPicList;
	@SerializedName("PlanList")
	private List<Plan> planList;
	@SerializedName("ShortPlanList")
	private List<ShortPlanInfo> shortPlanList;

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public List<WeatherInfo> getWeatherList() {
		return weatherList != null ? weatherList : new ArrayList<WeatherInfo>();
	}

	public List<UserRoute> getRouteList() {
		return routeList != null ? routeList : new ArrayList<UserRoute>();
	}

	public List<TourPic> getTourPicList() {
		return tourPicList != null ? tourPicList : new ArrayList<TourPic>();
	}

	public List<Plan> getPlanList() {
		return planList != null ? planList : new ArrayList<Plan>();
	}

	public List<ShortPlanInfo> getShortPlanList() {
		return shortPlanList != null ? shortPlanList : new ArrayList<ShortPlanInfo>();
	}
}
