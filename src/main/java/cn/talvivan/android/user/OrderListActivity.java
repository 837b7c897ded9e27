/*
 * Shows four order-list fragments in a ViewPager linked to a TabLayout, with one edit flag shared
 * by the screen. The header menu text toggles that flag and pushes it into the fragment of the
 * selected tab, and changing pages resets the flag to off. Fragments and titles are paired by list
 * index, so the titles must be added before setupPager builds the adapter.
 */
package cn.talvivan.android.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.BaseSubpageActivity;
import cn.talvivan.android.FragmentTitlePagerAdapter;
import cn.talvivan.android.R;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseSubpageActivity {
    /**
     * Must stay index-aligned with titles. Each entry is cast to OrderListFragment in
     * setFragmentEditMode.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private FragmentTitlePagerAdapter pagerAdapter;
    /**
     * A single flag for the whole screen. It is reset to false on each page change and pushed to a
     * fragment through setDeleteMode.
     */
    private boolean editMode;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    public static void start(Context context) {
        context.startActivity(new Intent(context, OrderListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_order);
        setContentLayout(R.layout.activity_order_list);
        ButterKnife.bind(this);
        // Title order must match the fragment order added in setupPager.
        titles.add(getString(R.string.me_order_all));
        titles.add(getString(R.string.me_order_unused));
        titles.add(getString(R.string.me_order_uncomment));
        titles.add(getString(R.string.me_order_refund));
        setupPager();
    }

    private void setupPager() {
        // The newInstance arguments are paired with the titles by position: index 0 gets 1, index
        // 1 gets 5, index 2 gets 3 and index 3 gets 4.
        fragments.add(OrderListFragment.newInstance(1));
        fragments.add(OrderListFragment.newInstance(5));
        fragments.add(OrderListFragment.newInstance(3));
        fragments.add(OrderListFragment.newInstance(4));
        pagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), fragments, titles) ;
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // Sets the menu and edit mode for the first tab before any page change arrives.
        selectTab(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                if (position == 4) {
                    showMenuText(R.string.crop__null, null);
                } else {
                    // The flag is reset before selectTab, so the newly selected page always starts
                    // outside edit mode.
                    editMode = false;
                    selectTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * The menu shows crop__done while editing and crop__control otherwise. A tap flips the flag,
     * redraws the text with the same listener and pushes the flag into the fragment at the
     * captured position.
     */
    public void selectTab(final int position) {
        showMenuText(editMode ? R.string.crop__done : R.string.crop__control, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editMode = !editMode;
                showMenuText(editMode ? R.string.crop__done : R.string.crop__control, this);
                setFragmentEditMode(position);
            }
        });
        setFragmentEditMode(position);
    }

    private void setFragmentEditMode(int position) {
        // The cast assumes every pager entry is an OrderListFragment.
        OrderListFragment fragment = (OrderListFragment) fragments.get(position);
        fragment.setDeleteMode(editMode);
    }

    public boolean isEditMode() {
        return editMode;
    }
}
