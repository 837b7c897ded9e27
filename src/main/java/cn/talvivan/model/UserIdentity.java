/*
 * Holds a user's identity verification: name, ID number, card image links, a status code and a
 * reason. It is built either empty or from a server JSONObject, and save and load keep it through
 * PrefsUtil under PREFS_KEY. VerifyStatus gives each status code its label.
 */
package cn.talvivan.model;

import android.content.Context;

import cn.talvivan.util.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIdentity {
	public static final String PREFS_KEY = "prefs_user_identity";

	private String name;
	private String idNumber;
	private String idCardThumbUrl;
	private int status;
	private String idCardUrl;
	private String reason;

	/**
	 * Starts unverified with empty strings, while idCardUrl and reason stay null.
	 */
	public UserIdentity() {
		this.name = "";
		this.idNumber = "";
		this.idCardThumbUrl = "";
		this.status = UserIdentity.VerifyStatus.UNAUTH.getCode();
	}

	/**
	 * Name, IdNumber, IdCardUrl, Status and Reason are required, and getString or getInt throws
	 * JSONException when one is missing. IdCardThumbUrl is optional and stays null, not "", when
	 * absent.
	 */
	public UserIdentity(JSONObject o) throws JSONException {
		name = o.getString("Name");
		idNumber = o.getString("IdNumber");
		idCardUrl = o.getString("IdCardUrl");
		if (o.has("IdCardThumbUrl")) {
			this.idCardThumbUrl = o.getString("IdCardThumbUrl");
		}
		status = o.getInt("Status");
		reason = o.getString("Reason");
	}

	public static void save(Context context, UserIdentity identity) {
		PrefsUtil.putUserObject(context, PREFS_KEY, identity);
	}

	/**
	 * Reads back with the same key and class that save wrote, then casts the result. What it
	 * returns when nothing was saved depends on PrefsUtil.
	 */
	public static UserIdentity load(Context context) {
		return (UserIdentity) PrefsUtil.getUserObject(context, PREFS_KEY,
				UserIdentity.class);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getIdCardThumbUrl() {
		return idCardThumbUrl;
	}

	public void setIdCardThumbUrl(String idCardThumbUrl) {
		this.idCardThumbUrl = idCardThumbUrl;
	}

	public String getIdCardUrl() {
		return idCardUrl;
	}

	public void setIdCardUrl(String idCardUrl) {
		this.idCardUrl = idCardUrl;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public static enum VerifyStatus {
		UNAUTH(0, "未认证"), PASSED_VERIFY(1, "已认证"), FAILED_VERIFY(2,
				"认证失败"), WAITING_VERIFY(3, "等待审核");
		private int code;
		private String label;

		private VerifyStatus(int code, String label) {
			this.code = code;
			this.label = label;
		}

		public int getCode() {
			return code;
		}

		public String getLabel() {
			return label;
		}

		/**
		 * Maps codes 0 to 3 to their labels and any other value to "". The case numbers repeat the
		 * enum codes, so both must change together.
		 */
		public static String labelOf(int status) {
			String label = "";
			switch (status) {
			case 0:
				label = UNAUTH.getLabel();
				break;
			case 1:
				label = PASSED_VERIFY.getLabel();
				break;
			case 2:
				label = FAILED_VERIFY.getLabel();
				break;
			case 3:
				label = WAITING_VERIFY.getLabel();
				break;
			default:
				break;
			}
			return label;
		}
	}

}
