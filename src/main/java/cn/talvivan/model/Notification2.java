/*
 * Builds one notification from org.json data rather than Gson. Both constructors funnel into
 * parse2, which copies each key only when present, and fromJsonArray applies that to every element
 * of an array. Fields whose key is missing stay null or 0, or the empty string for
 * createdTimeText. Any JSON or date parse failure leaves the constructor by exception.
 */
package cn.talvivan.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification2 {
	private String userName;
	private String avatarUrl;
	private String content;
	private String picUrl;
	private String guid;
	private String userUuid;
	private String closeTestId;
	private String eventUrl;
	private int type;
	/**
	 * createdDate and createdTimeText both come from "CreatedTime": one is the parsed date, the
	 * other the raw text.
	 */
	private Date createdDate;
	private String createdTimeText = "";
	/**
	 * Stays null unless "NotifyInfo" holds something other than the text [].
	 */
	private JSONObject notifyInfo = null;

	/**
	 * Malformed text throws JSONException from the JSONObject constructor before any field is set.
	 */
	public Notification2(String ojb) throws JSONException, ParseException{
		JSONObject obj = new JSONObject(ojb);
		parse2(obj);
	}

	public Notification2(JSONObject obj) throws JSONException, ParseException {
		parse2(obj);
	}

	private void parse2(JSONObject obj) throws JSONException, ParseException {
		if (obj.has("UserName")) {
			setUserName(obj.getString("UserName"));
		}

		if (obj.has("AvatarUrl")) {
			setAvatarUrl(obj.getString("AvatarUrl"));
		}
		
		if (obj.has("Content")) {
            content = obj.getString("Content");
		}
		
		if (obj.has("PicUrl")) {
			setPicUrl(obj.getString("PicUrl"));
		}
		
		if (obj.has("Guid")) {
            guid = obj.getString("Guid");
		}
		
		if (obj.has("UserUUID")) {
            userUuid = obj.getString("UserUUID");
		}
		
		if (obj.has("CloseTestId")) {
            closeTestId = obj.getString("CloseTestId");
		}
		
		if (obj.has("EventUrl")) {
            eventUrl = obj.getString("EventUrl");
		}
		
		if (obj.has("Type")) {
            type = obj.getInt("Type");
        }

		if (obj.has("CreatedTime")) {
			// Parsed with the pattern yyyy-MM-dd HH:mm:ss in the default time zone. Text that does
			// not fit the pattern throws ParseException, so the notification is never built.
			setCreatedDate(new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss").parse(obj.getString("CreatedTime")));
			createdTimeText = obj.getString("CreatedTime");
		}

		// An empty array means there is no notify info object
		if(obj.has("NotifyInfo")) {
            // The check compares the value's text with [], so only an array with no elements is
            // skipped. Any other value must be a JSON object, or getJSONObject throws
            // JSONException.
            if(!obj.getString("NotifyInfo").equals("[]")){
                notifyInfo = obj.getJSONObject("NotifyInfo");
            }
		}
	}

	public static List<Notification2> fromJsonArray(JSONArray ary)
			throws JSONException, ParseException {
		// A null array yields null rather than an empty list, so callers must check for it.
		if (ary == null)
			return null;

		List<Notification2> results = new ArrayList<Notification2>();
		// One element that fails to parse throws out of the loop, discarding every notification
		// already built.
		for (int i = 0; i < ary.length(); i++) {
			results.add(new Notification2(ary.getJSONObject(i)));
		}
		return results;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Date getCreatedDate() {
		return createdDate;
	}
	
	public String getCreatedTimeText() {
		return createdTimeText;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getUserUuid() {
		return userUuid;
	}

	public void setUserUuid(String userUuid) {
		this.userUuid = userUuid;
	}

	public String getCloseTestId() {
		return closeTestId;
	}

	public void setCloseTestId(String closeTestId) {
		this.closeTestId = closeTestId;
	}

	public String getEventUrl() {
		return eventUrl;
	}

	public void setEventUrl(String eventUrl) {
		this.eventUrl = eventUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

    public JSONObject getNotifyInfo() {
        return notifyInfo;
    }

    public void setNotifyInfo(JSONObject notifyInfo) {
        this.notifyInfo = notifyInfo;
    }
}
