/*
 * Represents one address-book entry with a name, phone, avatar URL, id string and invited mark,
 * built either from a name and phone or from a JSON object. The JSON path starts every string as
 * empty, overwrites only the keys present and passes the phone through CommonUtils.normalizePhone.
 * getListFromJSONArray applies that constructor to each array element in order, and isEqual
 * compares entries by telephone alone.
 */
package cn.talvivan.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.util.CommonUtils;

public class PhoneContacter {

	private String Name;
	private String Phone;
	private String AvatarUrl;
	private String UUID;
	/**
	 * Never read from JSON; both constructors start it false, and only setInvited changes it.
	 */
	private boolean isInvited;

	public PhoneContacter(String name, String phone){
		this.Name = name;
		this.Phone = phone;
		this.AvatarUrl = "";
		this.UUID = "";
		this.isInvited = false;
	}
	
	/**
	 * A JSONException from getString propagates, so one unreadable field fails the whole object.
	 */
	public PhoneContacter(JSONObject jo) throws JSONException {
		this.Name = "";
		this.Phone = "";
		this.AvatarUrl = "";
		this.UUID = "";
		this.isInvited = false;
		if (jo.has("Name")) {
			this.Name = jo.getString("Name");
		}
		if (jo.has("Phone")) {
			this.Phone = CommonUtils.normalizePhone(jo.getString("Phone"));
		}
		if (jo.has("AvatarUrl")) {
			this.AvatarUrl = jo.getString("AvatarUrl");
		}
		if (jo.has("UUID")) {
			this.UUID = jo.getString("UUID");
		}
	}

	/**
	 * An empty array gives an empty list; one failing element aborts the whole call, and no
	 * partial list is returned.
	 */
	public static List<PhoneContacter> getListFromJSONArray(JSONArray jarr)throws JSONException {
		List<PhoneContacter> list = new ArrayList<PhoneContacter>();
		for (int i = 0; i < jarr.length(); i++) {
			list.add(new PhoneContacter(jarr.getJSONObject(i)));
		}
		return list;
	}
	
	public boolean isEqual(PhoneContacter contacter){
		// Names are ignored. The argument and its telephone must be non-null, or a
		// NullPointerException is thrown. The two-argument constructor and setTelephone store the
		// phone as given, without normalizePhone.
		if (contacter.getTelephone().equals(this.Phone)){
			return true;
		}
		else
			return false;
	}
	
	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getTelephone() {
		return Phone;
	}

	public void setTelephone(String phone) {
		this.Phone = phone;
	}

	public String getAvatarUrl() {
		return AvatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.AvatarUrl = avatarUrl;
	}

	public String getUuid() {
		return UUID;
	}

	public void setUuid(String uuid) {
		this.UUID = uuid;
	}

	public boolean isInvited() {
		return isInvited;
	}

	public void setInvited(boolean isInvited) {
		this.isInvited = isInvited;
	}

}
