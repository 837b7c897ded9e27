package cn.talvivan.android;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The tabbed plan/user/group lists' pager: the same fragment-and-title pager as
 * FragmentTitlePagerAdapter, under the name those screens use.
 */
public class PlanPagerAdapter extends FragmentTitlePagerAdapter {

    public PlanPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
