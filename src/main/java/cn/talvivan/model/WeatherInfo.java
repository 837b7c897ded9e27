package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

/**
 * One day's weather at a destination: the date, the icon name (a drawable "weather_" + name) and
 * the description, each with a default used when the day's own is empty, and the temperature.
 */
public class WeatherInfo {

	@SerializedName("Date")
	private String date;
	@SerializedName("Icon")
	private String iconName;
	@SerializedName("DefaultIcon")
	private String defaultIconName;
	@SerializedName("Status")
	private String status;
	@SerializedName("DefaultStatus")
	private String defaultStatus;
	@SerializedName("Temperature")
	private String temperature;

	public String getDate() {
		return date;
	}

	public String getIconName() {
		return iconName;
	}

	public String getDefaultIconName() {
		return defaultIconName;
	}

	public String getStatus() {
		return status;
	}

	public String getDefaultStatus() {
		return defaultStatus;
	}

	public String getTemperature() {
		return temperature;
	}
}
