/*
 * Holds one phone-contact invitation record as Gson reads it: the two telephone numbers, the
 * friend's name, three int codes and two time strings. Every field is bound by its @SerializedName
 * key and has a plain getter and setter, with no checks or derived values. Missing keys leave null
 * strings and 0 codes.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class InviteContact {
	@SerializedName("SelfTelephone")
	private String selfTelephone;
	
	@SerializedName("FriendTelephone")
	private String friendTelephone;
	
	@SerializedName("FriendName")
	private String friendName;
	
	/**
	 * The codes are kept as raw ints, and this class gives no meaning to their values; 0 may mean
	 * either an absent key or a real 0.
	 */
	@SerializedName("RegisterType")
	private int registerType;

	@SerializedName("InviteType")
	private int inviteType;

	@SerializedName("IsValid")
	private int isValid;

	@SerializedName("CreateTime")
	private String createTime;

	@SerializedName("UpdateTime")
	private String updateTime;

	public String getSelfTelephone() {
		return selfTelephone;
	}

	public void setSelfTelephone(String selfTelephone) {
		this.selfTelephone = selfTelephone;
	}

	public String getFriendTelephone() {
		return friendTelephone;
	}

	public void setFriendTelephone(String friendTelephone) {
		this.friendTelephone = friendTelephone;
	}

	public String getFriendName() {
		return friendName;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}

	public int getRegisterType() {
		return registerType;
	}

	public void setRegisterType(int registerType) {
		this.registerType = registerType;
	}

	public int getInviteType() {
		return inviteType;
	}

	public void setInviteType(int inviteType) {
		this.inviteType = inviteType;
	}

	public int getIsValid() {
		return isValid;
	}

	public void setIsValid(int isValid) {
		this.isValid = isValid;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
