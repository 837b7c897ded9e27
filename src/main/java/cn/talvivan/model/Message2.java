/*
 * Bundles a notification with the user, feed item and ActivityInfo that came with it, each read by
 * Gson under its key.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class Message2 {

	@SerializedName("OriginUserWrapper")
	RecommendedUser originUserWrapper;

	@SerializedName("Notify")
	Notification notify;

	@SerializedName("PhotoWrapper")
	FeedItem photoWrapper;

	@SerializedName("InviteWrapper")
	ActivityInfo inviteWrapper;

	public Notification getNotify() {
		return notify;
	}

	public RecommendedUser getOriginUserWrapper() {
		return originUserWrapper;
	}

	public FeedItem getPhotoWrapper() {
		return photoWrapper;
	}

	public ActivityInfo getInviteWrapper() {
		return inviteWrapper;
	}
	
	/**
	 * Delegates to the Notification, so notify must be non-null; a message parsed without a Notify
	 * key makes this throw NullPointerException.
	 */
	public String getNuid(){
		return notify.getNuid();
	}
}
