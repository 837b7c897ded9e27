/*
 * Holds one city record for Gson, keyed by capitalized JSON names, with plain constructors for
 * building instances in code. Only getters and setters follow, no field is validated, and isOpen
 * is kept as an int rather than a boolean.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class City2 {

	/**
	 * Weight is stored as received; nothing in this class sorts or compares by it.
	 */
	@SerializedName("Weight")
	private int weight;
	@SerializedName("CreateTime")
	private String createTime;
	@SerializedName("UpdateTime")
	private String updateTime;
	@SerializedName("CityId")
	private int cityId;
	@SerializedName("ProvinceId")
	private int provinceId;
	@SerializedName("CityName")
	private String cityName;
	@SerializedName("CityShortName")
	private String cityShortName;
	@SerializedName("IsOpen")
	private int isOpen;
	

	/**
	 * Sets only the id; the names stay null and the other ints stay 0 until they are set.
	 */
	public City2(int cityId) {
		this.cityId = cityId;
	}

	/**
	 * Fills the location fields but leaves weight, createTime and updateTime at null or 0.
	 */
	public City2(int provinceId, int cityId, String cityName,
			String cityShortName, int isOpen) {
		super();
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.cityName = cityName;
		this.cityShortName = cityShortName;
		this.isOpen = isOpen;
	}

	/**
	 * No-argument constructor, which Gson can call when it builds instances from JSON.
	 */
	public City2() {
		super();
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityShortName() {
		return cityShortName;
	}

	public void setCityShortName(String cityShortName) {
		this.cityShortName = cityShortName;
	}

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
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
