/*
 * Holds one province as Gson maps it: its id, name, create and update times, and the cities under
 * it.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class Province {
	@SerializedName("ProvinceId")
	private int provinceId;
	@SerializedName("ProvinceName")
	private String provinceName;
	@SerializedName("CreateTime")
	private String createTime;
	@SerializedName("UpdateTime")
	private String updateTime;
	/**
	 * Unlike the other keys, this one is lower-camel "cityArray". Gson matches names exactly, so
	 * the JSON must use this spelling.
	 */
	@SerializedName("cityArray")
	private City2[] cityArray;
	
	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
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

	/**
	 * Returns the stored array itself, so changes to its elements affect this Province.
	 */
	public City2[] getCityArray() {
		return cityArray;
	}

	public void setCityArray(City2[] cityArray) {
		this.cityArray = cityArray;
	}
}
