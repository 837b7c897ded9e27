package cn.talvivan.android.chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The phone book reply of the contact recommendation (PhoneContactWrapperList: each contact with
 * the wrapper of the user who has that number, if any) in the form the older friend screens read:
 * "UserList", the wrappers of the contacts already on the app (each user with the contact's
 * number), and "InvitedUserList", the contacts already invited (Name, Phone).
 */
final class ContactBookReply {

	private ContactBookReply() {
	}

	static JSONObject fromPhoneContacts(JSONObject data) throws JSONException {
		JSONArray users = new JSONArray();
		JSONArray invited = new JSONArray();
		JSONArray wrappers = data != null ? data.optJSONArray("PhoneContactWrapperList") : null;
		for (int i = 0; wrappers != null && i < wrappers.length(); i++) {
			JSONObject wrapper = wrappers.getJSONObject(i);
			JSONObject contact = wrapper.optJSONObject("PhoneContact");
			JSONObject userWrapper = wrapper.optJSONObject("UserWrapper");
			if (userWrapper != null && userWrapper.optJSONObject("User") != null) {
				JSONObject user = userWrapper.getJSONObject("User");
				if (!user.has("Telephone") && contact != null) {
					user.put("Telephone", contact.optString("FriendTelephone"));
				}
				users.put(userWrapper);
			} else if (contact != null && contact.optInt("InviteType") == 1) {
				JSONObject person = new JSONObject();
				person.put("Name", contact.optString("FriendName"));
				person.put("Phone", contact.optString("FriendTelephone"));
				invited.put(person);
			}
		}
		JSONObject reply = new JSONObject();
		reply.put("UserList", users);
		reply.put("InvitedUserList", invited);
		return reply;
	}
}
