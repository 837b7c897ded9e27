/*
 * Holds one city record as Gson reads it: an id, a city id, a name, a cover image address and two
 * time strings, with plain accessors.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class City {
	/** 数据标识。 */
	@SerializedName("Id")
	private int id;
			
	/** 城市标识。 */
	@SerializedName("CityId")
	private int cityId;
	
	/** 城市名称。 */
	@SerializedName("Name")
	private String name;
	
	/** 封面链接地址。 */
	@SerializedName("CoverUrl")
	private String coverUrl;
	
	/** 创建时间。 */
	@SerializedName("CreateTime")
	private String createTime;
	
	/** 更新时间。 */
	@SerializedName("UpdateTime")
	private String updateTime;

	/**
	 * id and cityId come from the separate keys "Id" and "CityId" and are never copied into each
	 * other, so they can differ.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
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
