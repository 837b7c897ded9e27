/*
 * Hosts either the user's follow list or the recent chats in R.id.fragment_follow, chosen by the
 * TYPE extra given to start. TYPE_1 places a MixedListFragment built with mode 2 and the current
 * user's uuid. TYPE_2 places a RecentChatFragment, and any other value leaves the container empty.
 */
package cn.talvivan.android.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.android.chat.RecentChatFragment;

public class FollowedTalvivanHappeningActivity extends SimpleSubpageActivity {

    private static final String EXTRA_TYPE = "TYPE";

    private int type;

    public static void start(Context ctx, int type) {
        Intent intent = new Intent(ctx, FollowedTalvivanHappeningActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_follow);

        Intent intent = getIntent();
        type = intent.getIntExtra(EXTRA_TYPE, 0);

        FragmentManager fm = getSupportFragmentManager();
        if (type == TYPE_1) {
            setTitle(R.string.my_follow);

            // The uuid is taken from the app's current user at the moment the screen is created.
            MixedListFragment fragment = MixedListFragment.newInstance(
                    2,
                    TalvivanApp.getInstance().getCurrentUser()
                            .getUuid());

            // replace, not add, so the container holds a single fragment of the chosen type.
            fm.beginTransaction().replace(R.id.fragment_follow, fragment)
                    .commit();
        } else if (type == TYPE_2) {
            setTitle(R.string.message);

            RecentChatFragment fragment = RecentChatFragment.newInstance(1);
            fm.beginTransaction().replace(R.id.fragment_follow, fragment)
                    .commit();

        }

        setHeaderLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The header back button pops the fragment back stack and finishes the activity
                // once the count reads zero.
                FragmentManager fm = getSupportFragmentManager();
                fm.popBackStack();
                if (fm.getBackStackEntryCount() == 0) {
                    finish();
                }
            }
        });
    }

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
}
