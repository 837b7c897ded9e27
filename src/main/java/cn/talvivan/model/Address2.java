/*
 * Holds one saved postal address (recipient name, phone, ID card number, city and street detail)
 * as Gson reads it from the keys in each @SerializedName; every accessor just reads or writes its
 * field.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class Address2 {
	/** 地址标识。 */
	@SerializedName("AddrUid")
	private String addrUid;
	
	/** 姓名。 */
	@SerializedName("Name")
	private String name;
	
	/** 电话。 */
	@SerializedName("Telephone")
	private String telephone;
	
	/** 身份证。 */
	@SerializedName("IdCard")
	private String idCard;
	
	/** 城市标识。 */
	@SerializedName("CityId")
	private int cityId;
	
	/** 城市名称。 */
	@SerializedName("CityName")
	private String cityName;
	
	/** 地址详情。 */
	@SerializedName("AddrDetail")
	private String addrDetail;
	
	/** 是否默认。 */
	@SerializedName("IsDefault")
	private int isDefault;

	public String getAddrDetail() {
		return addrDetail;
	}

	public void setAddrDetail(String addrDetail) {
		this.addrDetail = addrDetail;
	}

	public String getAddrUid() {
		return addrUid;
	}

	public void setAddrUid(String addrUid) {
		this.addrUid = addrUid;
	}

	public int getCityId() {
		return cityId;
	}

	/**
	 * cityId and cityName are separate fields, so changing the city means setting both; nothing
	 * here keeps them in step.
	 */
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public int getIsDefault() {
		return isDefault;
	}

	/**
	 * The int flag is stored as given; setting it here does not clear the flag on any other
	 * address.
	 */
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
