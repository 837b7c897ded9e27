/*
 * Hosts a two-tab pager whose content depends on the TYPE extra. TYPE_I_WANT shows a plan list and
 * an invite list, and TYPE_MY_ACTIVITY shows two invite lists. The start helpers build the intent.
 * onCreate reads the type, fills titles and fragments in matching order, then passes both to
 * FragmentTitlePagerAdapter and ties the TabLayout to the pager.
 */
package cn.talvivan.android.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.talvivan.android.BaseSubpageActivity;
import cn.talvivan.android.FragmentTitlePagerAdapter;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.InviteListFragment;
import cn.talvivan.android.plan.PlanListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyActivitiesActivity extends BaseSubpageActivity {
    private ViewPager viewPager;
    private FragmentTitlePagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public static final int TYPE_I_WANT = 1;
    public static final int TYPE_MY_ACTIVITY = 2;

    /**
     * Private key, so callers can set the type only through the start methods.
     */
    private static final String TYPE_EXTRA = "TYPE";
    public static final String EXTRA_UUID="extra_uuid";

    private int type;

    public static void start(Context context, int type) {
        Intent i = new Intent(context, MyActivitiesActivity.class);
        i.putExtra(TYPE_EXTRA, type);

        context.startActivity(i);
    }

    /**
     * The activities of the user with this uuid (the ones started and joined).
     */
    public static void start(Context context, String uuid) {
        Intent i = new Intent(context, MyActivitiesActivity.class);
        i.putExtra(TYPE_EXTRA, TYPE_MY_ACTIVITY);
        i.putExtra(EXTRA_UUID, uuid);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or unknown type reads as 0 and falls to default, which leaves both lists
        // empty: the pager gets no pages and no title is set.
        type = getIntent().getIntExtra(TYPE_EXTRA, 0);
        switch (type){
            case TYPE_I_WANT:
                setTitle(R.string.i_want);

                // Titles are added in the same order as the fragments below, since the adapter
                // pairs them by position.
                titles.add(getString(R.string.activity));
                titles.add(getString(R.string.partner_plan));

                fragments.add(PlanListFragment.newInstanceWithName(6, null));
                fragments.add(InviteListFragment.newInstance(6, null));
                break;
            case TYPE_MY_ACTIVITY:
                setTitle(R.string.my_activity);

                titles.add(getString(R.string.my_started));
                titles.add(getString(R.string.my_joined));

                fragments.add(InviteListFragment.newInstance(16, null));
                fragments.add(InviteListFragment.newInstance(5, null));
                break;
            default:
                break;
        }

        setContentLayout(R.layout.activity_my_activities);

        viewPager = (ViewPager) findViewById(R.id.viewpager_tourpic);

        pagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // With fixed mode both tabs share the full width instead of scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.talvivan_yellow));

    }
}
