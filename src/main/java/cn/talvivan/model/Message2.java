package cn.talvivan.model;

import com.c.a.a.b_2;

/**
 * Wraps a notification with an optional user, photo and invite, each null until filled.
 */
public class Message2 {

	@b_2(a = "OriginUserWrapper")
	RecommendedUser originUserWrapper;

	@b_2(a = "Notify")
	Notification notify;

	@b_2(a = "PhotoWrapper")
	FeedItem photoWrapper;

	@b_2(a = "InviteWrapper")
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
	 * Delegates to notify, so this throws NullPointerException when notify is unset.
	 */
	public String getNuid(){
		return notify.getNuid();
	}
}
