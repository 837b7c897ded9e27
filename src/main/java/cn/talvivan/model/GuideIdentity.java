/*
 * Holds a verification record with a note, a photo URL, a reason and a status code. It is built
 * empty or from a JSONObject and stored through PrefsUtil under one fixed key.
 */
package cn.talvivan.model;

import android.content.Context;

import cn.talvivan.util.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideIdentity {
	
	public static final String PREFS_NAME = "prefs_guide_identity";
	
	private String note;
	private String clubPhotoUrl;
	private String reason;
	private int status;
	

	public String getClubPhotoUrl() {
		return clubPhotoUrl;
	}

	public void setClubPhotoUrl(String clubPhotoUrl) {
		this.clubPhotoUrl = clubPhotoUrl;
	}

	/**
	 * Starts with empty strings and the UNAUTH code, which is 0.
	 */
	public GuideIdentity() {
		super();
		note = "";
		clubPhotoUrl = "";
		reason = "";
		status = VerifyStatus.UNAUTH.getCode();
	}
	
	/**
	 * Reads only the keys that are present. Missing strings stay null rather than empty, and a
	 * missing Status stays 0, the same code as UNAUTH.
	 */
	public GuideIdentity(JSONObject json) throws JSONException{
		if (json.has("ClubPhotoUrl")) {
			clubPhotoUrl = json.getString("ClubPhotoUrl");
		}
		if (json.has("Note")) {
			note = json.getString("Note");
		}
		if (json.has("Status")) {
			status = json.getInt("Status");
		}
		if (json.has("Reason")) {
			reason = json.getString("Reason");
		}
	}
	
	public static void save(Context context,GuideIdentity gi){
		PrefsUtil.putUserObject(context, PREFS_NAME, gi);
	}
	/**
	 * Returns what PrefsUtil yields for the same key that save uses, cast to GuideIdentity.
	 */
	public static GuideIdentity load(Context context){
		
		return (GuideIdentity) PrefsUtil.getUserObject(context, PREFS_NAME, GuideIdentity.class);
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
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
}
