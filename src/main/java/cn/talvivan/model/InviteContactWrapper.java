/*
 * Pairs one InviteContact with the RecommendedUser read from the same JSON object under
 * PhoneContact and UserWrapper. Either part is null when its key is absent.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class InviteContactWrapper {
	@SerializedName("PhoneContact")
	private InviteContact phoneContact;

	@SerializedName("UserWrapper")
	private RecommendedUser userWrapper;

	public InviteContact getPhoneContact() {
		return phoneContact;
	}

	public void setPhoneContact(InviteContact phoneContact) {
		this.phoneContact = phoneContact;
	}

	public RecommendedUser getUserWrapper() {
		return userWrapper;
	}

	public void setUserWrapper(RecommendedUser userWrapper) {
		this.userWrapper = userWrapper;
	}

}
