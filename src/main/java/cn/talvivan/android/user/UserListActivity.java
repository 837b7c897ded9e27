/*
 * Shows either the followers or the followed users of one user. start() packs the list type and
 * the user uuid into the launching intent. onCreate reads them back, sets the matching title and
 * installs a UserListFragment built from the same two values.
 */
package cn.talvivan.android.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.talvivan.android.R;
import cn.talvivan.android.SubpageActivity;
import cn.talvivan.android.home.UserListFragment;

public class UserListActivity extends SubpageActivity {
	private static final String KEY_TYPE = "type";
	private static final String KEY_UUID = "uuid";
	public static final int TYPE_FANS = 5;
	public static final int TYPE_FOLLOW = 4;
	private int type = 0;
	private String uuid;

	public static void start(Context context, int type, String uuid) {
		Intent intent = new Intent(context, UserListActivity.class);
		intent.putExtra(KEY_TYPE, type);
		intent.putExtra(KEY_UUID, uuid);
		context.startActivity(intent);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing type extra yields -1, and the activity closes at once without building any
		// content.
		type = getIntent().getIntExtra(KEY_TYPE, -1);
		if (type == -1) {
			finish();
		} else {
			// A type other than TYPE_FANS (5) or TYPE_FOLLOW (4) leaves uuid and fragment null, so
			// the screen stays empty with its default title.
			if (type == TYPE_FANS) {
				setTitle(R.string.his_fans);
				uuid = getIntent().getStringExtra(KEY_UUID);

			} else if (type == TYPE_FOLLOW) {
				setTitle(R.string.his_follow);
				uuid = getIntent().getStringExtra(KEY_UUID);
			}
			UserListFragment fragment = null;

			if (type == TYPE_FANS) {

				fragment = UserListFragment.newInstance(TYPE_FANS, uuid);
			} else if (type == TYPE_FOLLOW) {

				fragment = UserListFragment.newInstance(TYPE_FOLLOW, uuid);
			}

			FragmentManager manager = getSupportFragmentManager();
			if (fragment != null) {
				// replace swaps out whatever fragment the container already holds, so recreating
				// the activity does not stack a second list on top of a restored one.
				manager.beginTransaction().replace(R.id.base_container, fragment)
						.commit();
			}
		}

	}

}
