/*
 * Shows a user list fragment inside the shared subpage container, with a back button that unwinds
 * the fragment back stack before closing the activity.
 */
package cn.talvivan.android.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;

import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;

public class NearbyTalvivanActivity extends SimpleSubpageActivity {

    public static void start(Context ctx) {
        Intent intnet = new Intent(ctx, NearbyTalvivanActivity.class);
        ctx.startActivity(intnet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.nearby_talvivan);

        FragmentManager fm = getSupportFragmentManager();
        // The fragment receives the value 8 and the current user's uuid; getCurrentUser() must be
        // non-null here.
        UserListFragment fragment = UserListFragment.newInstance(8, getCurrentUser().getUuid());
        LinearLayout baseContainer = (LinearLayout) findViewById(R.id.base_container);
        baseContainer.setBackgroundResource(R.color.base_backgroud);
        // replace is committed without addToBackStack, so this fragment is not itself a back-stack
        // entry.
        fm.beginTransaction().replace(R.id.base_container, fragment).commit();

        setHeaderLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                // popBackStack is asynchronous, so the count read next still includes the entry
                // being popped; the activity finishes only when the stack was already empty at
                // click time.
                fm.popBackStack();
                if (fm.getBackStackEntryCount() == 0) {
                    finish();
                }
            }
        });
    }
}
