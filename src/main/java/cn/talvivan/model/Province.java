package cn.talvivan.model;

import com.c.a.a.b_2;

/**
 * Province and its cities; create and update times are kept as plain strings and never parsed
 * here.
 */
public class Province {
	@b_2(a="ProvinceId")
	private int provinceId;
	@b_2(a="ProvinceName")
	private String provinceName;
	@b_2(a="CreateTime")
	private String createTime;
	@b_2(a="UpdateTime")
	private String updateTime;
	@b_2(a="cityArray")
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
	 * Returns the stored array itself, so changes by the caller show here; null when never set.
	 */
	public City2[] getCityArray() {
		return cityArray;
	}

	public void setCityArray(City2[] cityArray) {
		this.cityArray = cityArray;
	}
}
