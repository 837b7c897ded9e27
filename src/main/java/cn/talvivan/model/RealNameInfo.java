/*
 * Holds real-name verification data (name, identity number and telephone). It can be read by Gson
 * or from a JSONObject, and written back with toJson; all three routes use the same key constants.
 */
package cn.talvivan.model;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.util.LogUtil;

/**
 * 真名认证信息表。
 */
public class RealNameInfo {
	/**
	 * These constants are shared by the annotations, the JSONObject constructor and toJson, so a
	 * key changed here changes all three routes together.
	 */
	public static final String NAME_KEY = "Name";
	public static final String IDENTITY_KEY = "Identity";
	public static final String TELEPHONE_KEY = "Telephone";
	
	/** 真名。 */
	@com.google.gson.annotations.SerializedName(NAME_KEY)
	private String name = "";
	
	/** 身份证号。 */
	@com.google.gson.annotations.SerializedName(IDENTITY_KEY)
	private String identity = "";
	
	/** 手机号。 */
	@com.google.gson.annotations.SerializedName(TELEPHONE_KEY)
	private String telephone = "";

	public RealNameInfo() {
	}

	public RealNameInfo(JSONObject json) {
		// A JSONException is logged and swallowed: keys read before it keep their values, later
		// ones stay empty strings, and the object is still built.
		try {
			if (json.has(NAME_KEY)) {
				name = json.getString(NAME_KEY);
			}
			if (json.has(IDENTITY_KEY)) {
				identity = json.getString(IDENTITY_KEY);
			}
			if (json.has(TELEPHONE_KEY)) {
				telephone = json.getString(TELEPHONE_KEY);
			}
		} catch (JSONException ex) {
			LogUtil.e(ex.toString());
		}
	}

	/**
	 * Returns a JSONObject carrying the three keys; a field set to null is left out, since
	 * org.json's put removes a key given a null value.
	 */
	public Object toJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put(NAME_KEY, name);
			obj.put(IDENTITY_KEY, identity);
			obj.put(TELEPHONE_KEY, telephone);
		} catch (JSONException ex) {
			LogUtil.e(ex.toString());
		}
		return obj;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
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
