/*
 * Holds one address record that Gson fills from, or writes to, JSON. Each field is bound by
 * @SerializedName to a capitalized key such as "AddrUid", and the class only stores values through
 * plain getters and setters, with no checks.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class Address {
	@SerializedName("AddrUid")
	private String addrUid;
	@SerializedName("Name")
	private String name;
	@SerializedName("Telephone")
	private String telephone;
	@SerializedName("IdCard")
	private String idCard;
	/**
	 * cityId and cityName are stored separately, and nothing here keeps them in agreement. A key
	 * missing from the JSON leaves an int at 0.
	 */
	@SerializedName("CityId")
	private int cityId;
	@SerializedName("CityName")
	private String cityName;
	@SerializedName("AddrDetail")
	private String addrDetail;
	/**
	 * isDefault keeps the raw int from "IsDefault" rather than a boolean.
	 */
	@SerializedName("IsDefault")
	private int isDefault;

	public String getAddrUid() {
		return addrUid;
	}

	public void setAddrUid(String addrUid) {
		this.addrUid = addrUid;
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

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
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

	public String getAddrDetail() {
		return addrDetail;
	}

	public void setAddrDetail(String addrDetail) {
		this.addrDetail = addrDetail;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

}
