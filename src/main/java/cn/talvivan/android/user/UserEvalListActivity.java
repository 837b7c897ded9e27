/*
 * Shows a user's evaluation list: the user is parsed from the JSON in the user extra, its nick
 * goes into the header title, and the list lives in a UserEvalListFragment placed in
 * base_container.
 */
package cn.talvivan.android.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;

/**
 * 评价列表 activity
 */
public class UserEvalListActivity extends BaseActivity2 {
	public static final String userKey = "user";
	UserEvalListFragment listFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String userObject = getIntent().getStringExtra(userKey);
		User user = CommonUtils.fromJson(userObject, User.class);

		setHeaderTitle(user.getNick() + "的评价列表");

		FragmentManager fragmentManager = getSupportFragmentManager();
		// After recreation the fragment manager restores the earlier fragment, so it is looked up
		// first and created only when absent, which avoids adding a second copy.
		listFragment = (UserEvalListFragment) fragmentManager.findFragmentById(R.id.base_container);

		if (listFragment == null) {
			listFragment = UserEvalListFragment.newInstance(user);

			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.base_container, listFragment);
			transaction.commit();
		}
	}
}
