package cn.talvivan.model;

import com.c.a.a.b_2;

/**
 * Pairs a contact record with a user. Either may be null, so check both before use.
 */
public class InviteContactWrapper {
	@b_2(a = "PhoneContact")
	private InviteContact phoneContact;

	@b_2(a = "UserWrapper")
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
