/*
 * Holds the user's push notification switches and one video setting as int flags. They are filled
 * either by Gson through each @SerializedName or by the String constructor through org.json's
 * optInt. Both routes read the same twenty keys, and the later block adds legacy keys with compact
 * accessors. Every accessor reads or writes one field with no checks.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

/**
 * 消息设置。
 */
public class PushSettings {
	/** 评论假日邀请。 */
	@SerializedName("InviteComment")
	private int inviteComment;
	
	/** 兴趣链接假日邀请。 */
	@SerializedName("InviteInterest")
	private int inviteInterest;
	
	/** 参加假日邀请。 */
	@SerializedName("InviteJoin")
	private int inviteJoin;
	
	/** 评论图片消息。 */
	@SerializedName("PhotoComment")
	private int photoComment;
	
	/** 喜欢图片消息。 */
	@SerializedName("PhotoLike")
	private int photoLike;
	
	/** 分享图片消息。 */
	@SerializedName("PhotoShare")
	private int photoShare;
	
	/** 关注好友消息。 */
	@SerializedName("UserFocus")
	private int userFocus;
	
	/** 直播关注消息。 */
	@SerializedName("FocusLive")
	private int focusLive;
	
	/** 真名认证消息。 */
	@SerializedName("Authentication")
	private int authentication;
	
	/** 推荐通讯录用户消息。 */
	@SerializedName("RcmdToContact")
	private int rcmdToContact;
	
	/** 视频自动播放设置。 */
	@SerializedName("VideoAutoPlay")
	private int videoAutoPlay;

	/**
	 * Returns the raw int the server sent; nothing here limits flags to 0 or 1 or gives meaning to
	 * other values.
	 */
	public int getInviteComment() {
		return inviteComment;
	}

	public void setInviteComment(int inviteComment) {
		this.inviteComment = inviteComment;
	}

	public int getInviteInterest() {
		return inviteInterest;
	}

	public void setInviteInterest(int inviteInterest) {
		this.inviteInterest = inviteInterest;
	}

	public int getInviteJoin() {
		return inviteJoin;
	}

	public void setInviteJoin(int inviteJoin) {
		this.inviteJoin = inviteJoin;
	}

	public int getPhotoComment() {
		return photoComment;
	}

	public void setPhotoComment(int photoComment) {
		this.photoComment = photoComment;
	}

	public int getPhotoLike() {
		return photoLike;
	}

	public void setPhotoLike(int photoLike) {
		this.photoLike = photoLike;
	}

	public int getPhotoShare() {
		return photoShare;
	}

	public void setPhotoShare(int photoShare) {
		this.photoShare = photoShare;
	}

	public int getUserFocus() {
		return userFocus;
	}

	public void setUserFocus(int userFocus) {
		this.userFocus = userFocus;
	}

	public int getFocusLive() {
		return focusLive;
	}

	public void setFocusLive(int focusLive) {
		this.focusLive = focusLive;
	}

	public int getAuthentication() {
		return authentication;
	}

	public void setAuthentication(int authentication) {
		this.authentication = authentication;
	}

	public int getRcmdToContact() {
		return rcmdToContact;
	}

	public void setRcmdToContact(int rcmdToContact) {
		this.rcmdToContact = rcmdToContact;
	}

	public int getVideoAutoPlay() {
		return videoAutoPlay;
	}

	public void setVideoAutoPlay(int videoAutoPlay) {
		this.videoAutoPlay = videoAutoPlay;
	}

	/** 旧版推送项：规划师评论、加入邀请、秘密回答、评论、秘密提问、图片评论、图片赞、认证、旅行墙。 */
	@SerializedName("PlanerComment")
	private int planerComment;
	@SerializedName("AddInvite")
	private int addInvite;
	@SerializedName("SecretAnswer")
	private int secretAnswer;
	@SerializedName("Comment")
	private int comment;
	@SerializedName("SecretAsk")
	private int secretAsk;
	@SerializedName("TourPicComment")
	private int tourPicComment;
	@SerializedName("TourPicPraise")
	private int tourPicPraise;
	@SerializedName("Vertificate")
	private int vertificate;
	@SerializedName("Tourwall")
	private int tourwall;

	/**
	 * Declaring the String constructor removes the implicit default one. This explicit no-argument
	 * constructor keeps an instance creatable by Gson and plain callers, with every flag at 0.
	 */
	public PushSettings() {
	}

	/** Reads every flag from the settings' JSON text; a flag missing there stays 0. */
	public PushSettings(String json) throws org.json.JSONException {
		// Text that is not a JSON object throws JSONException here, before any flag is assigned.
		org.json.JSONObject o = new org.json.JSONObject(json);
		// Each key string here must equal the @SerializedName on its field, so that both routes
		// fill the same flag. A non-numeric value also yields 0: "abc" under this key leaves
		// inviteComment at 0.
		inviteComment = o.optInt("InviteComment");
		inviteInterest = o.optInt("InviteInterest");
		inviteJoin = o.optInt("InviteJoin");
		photoComment = o.optInt("PhotoComment");
		photoLike = o.optInt("PhotoLike");
		photoShare = o.optInt("PhotoShare");
		userFocus = o.optInt("UserFocus");
		focusLive = o.optInt("FocusLive");
		authentication = o.optInt("Authentication");
		rcmdToContact = o.optInt("RcmdToContact");
		// videoAutoPlay is read from the same object as the push flags, so one settings payload
		// carries both.
		videoAutoPlay = o.optInt("VideoAutoPlay");
		planerComment = o.optInt("PlanerComment");
		addInvite = o.optInt("AddInvite");
		secretAnswer = o.optInt("SecretAnswer");
		comment = o.optInt("Comment");
		secretAsk = o.optInt("SecretAsk");
		tourPicComment = o.optInt("TourPicComment");
		tourPicPraise = o.optInt("TourPicPraise");
		vertificate = o.optInt("Vertificate");
		// The flags are independent of one another, so the order in which they are read does not
		// matter.
		tourwall = o.optInt("Tourwall");
	}

	/**
	 * Like the rest, these legacy accessors keep no link between flags: setting comment changes
	 * neither photoComment nor inviteComment.
	 */
	public int getPlanerComment() { return planerComment; }
	public void setPlanerComment(int planerComment) { this.planerComment = planerComment; }
	public int getAddInvite() { return addInvite; }
	public void setAddInvite(int addInvite) { this.addInvite = addInvite; }
	public int getSecretAnswer() { return secretAnswer; }
	public void setSecretAnswer(int secretAnswer) { this.secretAnswer = secretAnswer; }
	public int getComment() { return comment; }
	public void setComment(int comment) { this.comment = comment; }
	public int getSecretAsk() { return secretAsk; }
	public void setSecretAsk(int secretAsk) { this.secretAsk = secretAsk; }
	public int getTourPicComment() { return tourPicComment; }
	public void setTourPicComment(int tourPicComment) { this.tourPicComment = tourPicComment; }
	public int getTourPicPraise() { return tourPicPraise; }
	public void setTourPicPraise(int tourPicPraise) { this.tourPicPraise = tourPicPraise; }
	public int getVertificate() { return vertificate; }
	public void setVertificate(int vertificate) { this.vertificate = vertificate; }
	public int getTourwall() { return tourwall; }
	public void setTourwall(int tourwall) { this.tourwall = tourwall; }
}
