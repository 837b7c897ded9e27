package cn.talvivan.android.chat;

import android.view.View;
import android.widget.ExpandableListView;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;

/**
 * Two jobs of the friend screens under one name: in the contact book fragment, a tap on a user
 * row opens that user's home page; in the friend finder, the reply with the recommended users
 * fills its recommend page.
 */
class RecommendLoadCallback extends JsonCallback implements ExpandableListView.OnChildClickListener {

	private AddContactBookFragment fragment;
	private AddFriendsActivityV4 activity;

	RecommendLoadCallback(AddContactBookFragment fragment) {
		this.fragment = fragment;
	}

	RecommendLoadCallback(AddFriendsActivityV4 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
								int childPosition, long id) {
		Object child = fragment.adapter.getChild(groupPosition, childPosition);
		if (child instanceof User) {
			User user = (User) child;
			UserHomeActivity.startWithUuidAndUser(v.getContext(), user.getUuid(), user);
			return true;
		}
		return false;
	}

	@Override
	public void onResponse(int status, JSONObject data, String msg) throws JSONException {
		if (activity == null) {
			return;
		}
		if (status == 0 && data != null) {
			AddFriendsActivityV4.access$5400(activity, data);
		} else if (msg != null) {
			CommonUtils.showToast(activity, msg);
		}
	}
}
