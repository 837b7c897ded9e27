package cn.talvivan.model;

import com.c.a.a.b_2;

/**
 * Address with contact name, phone, ID card number and city; cityId and cityName are set
 * separately and not kept in step.
 */
public class Address {
	@b_2(a = "AddrUid")
	private String addrUid;
	@b_2(a = "Name")
	private String name;
	@b_2(a = "Telephone")
	private String telephone;
	@b_2(a = "IdCard")
	private String idCard;
	@b_2(a = "CityId")
	private int cityId;
	@b_2(a = "CityName")
	private String cityName;
	@b_2(a = "AddrDetail")
	private String addrDetail;
	/**
	 * An int flag rather than a boolean; nothing here ensures only one address is the default.
	 */
	@b_2(a = "IsDefault")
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
