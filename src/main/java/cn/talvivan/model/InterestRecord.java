/*
 * Holds one record of the match list as Gson reads it. It carries the other user, the interest and
 * like times as strings, a text field, and the offered activity with its reason.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class InterestRecord {

	@SerializedName("UserWrapper")
	private RecommendedUser userWrapper;
	/**
	 * Both times stay as the received text; nothing here parses or compares them.
	 */
	@SerializedName("InterestTime")
	private String interestTime;
	@SerializedName("LikeTime")
	private String likeTime;
	
	@SerializedName("ExtentStr")
	private String extentStr;
	public String getExtentStr() {
		return extentStr;
	}

	public void setExtentStr(String extentStr) {
		this.extentStr = extentStr;
	}

	public String getInterestTime() {
		return interestTime;
	}

	public void setInterestTime(String interestTime) {
		this.interestTime = interestTime;
	}

	public String getLikeTime() {
		return likeTime;
	}

	public void setLikeTime(String likeTime) {
		this.likeTime = likeTime;
	}

	public RecommendedUser getUserWrapper() {
		return userWrapper;
	}

	public void setUserWrapper(RecommendedUser userWrapper) {
		this.userWrapper = userWrapper;
	}

	

	/** The activity a match card offers (a record of the match list's InterestWrapperList). */
	@SerializedName("ActivWrapper")
	private ActivityDetail plan;
	/** Why the pair was suggested, shown on the card. */
	@SerializedName("Reason")
	private String reason;

	/**
	 * plan and reason have no setters, so their values come from deserialization or reflection.
	 */
	public ActivityDetail getPlan() {
		return plan;
	}

	public String getReason() {
		return reason;
	}
}
