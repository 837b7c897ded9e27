/*
 * Shows another user's plans in two tabs. The uuid passed to newInstance is kept in the arguments
 * and read in onCreate. onCreateView then builds two PlanListFragment pages for that uuid, with
 * first arguments 10 and 11, and takes their titles from the his_activ string array. The pager
 * runs on the child fragment manager and the TabLayout is tied to it, so tabs and pages stay
 * paired by position.
 */
package cn.talvivan.android.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.PlanListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看他人活动
 */
public class HisActivFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the user id that onCreate reads.
     */
    public static final String UUID_ARG = "uuid";
    public static final int TAB_TYPE = 1;

    @BindView(R.id.activ_tab) TabLayout activTab;

    @BindView(R.id.activ_viewpager) ViewPager activViewpager;

    View fragmentView;

    private FragmentManager childManager;

    private PlanListFragment activFragment;
    private PlanListFragment partnerFragment;
    private ActivPagerAdapter pagerAdapter;

    private String uuid;
    private String[] tabTitles; //用于标题

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * The uuid goes into the arguments rather than a field, so it is still there when the system
     * re-creates the fragment.
     */
    public static HisActivFragment newInstance(String uuid) {
        Bundle args = new Bundle();
        args.putString(UUID_ARG, uuid);
        HisActivFragment fragment = new HisActivFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, uuid stays null and is passed as null to both lists.
        if(args != null){
            uuid = args.getString(UUID_ARG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_his_activ, container, false);
        ButterKnife.bind(this, fragmentView);

        initTabs();

        return fragmentView;
    }

    private void initTabs() {
        // onCreateView runs again each time the view is re-created, so the list is cleared first
        // to keep exactly two pages.
        fragments.clear();
        activFragment = PlanListFragment.newInstance(10, -1,
                null, uuid, null);
        fragments.add(activFragment);
        partnerFragment = PlanListFragment.newInstance(11, -1,
                null, uuid, null);
        fragments.add(partnerFragment);

        getFragmentManager();
        // Titles pair with pages by index, so the array order must match the fragment order and
        // hold at least two entries.
        tabTitles = getResources().getStringArray(R.array.his_activ);

        // The pages live inside this fragment, so they are managed by its child manager rather
        // than the activity's.
        childManager = getChildFragmentManager();
        pagerAdapter = new ActivPagerAdapter(childManager, fragments, tabTitles);
        activViewpager.setAdapter(pagerAdapter);

        // Creates one tab per adapter page, named through getPageTitle.
        activTab.setupWithViewPager(activViewpager);
    }

    /**
     * Keeps the list and array it is given; getPageTitle and getItem both index them by the same
     * page position.
     */
    public class ActivPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;
        private String[] titles;

        public ActivPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position){
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


}
