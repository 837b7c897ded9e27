/*
 * Builds the discovery tab: a yellow header with search and camera buttons above a ViewPager of
 * three photo lists (hot, square and same-city) linked to a TabLayout. After a login check, the
 * camera button creates a target URI and opens the media picker; onActivityResult then opens the
 * create screen with the image that came back. photoUri is saved in the instance state so that a
 * camera result can still find its file after the fragment is recreated. Two header taps within
 * one second scroll the visible list to the top and expand the app bar.
 */
package cn.talvivan.android.tourpic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talvivan.android.BaseFragment2;
import cn.talvivan.android.FragmentTitlePagerAdapter;
import cn.talvivan.android.R;
import cn.talvivan.android.home.TourPicSearchActivity;
import cn.talvivan.callback.Refreshable;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.FileUtil;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 导游图TAB
 */
public class TourPicTabFragment extends BaseFragment2 implements Refreshable {

    /**
     * The pages and their tab titles are matched by index; currentPage indexes fragments.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    private TourPicListFragment hotFragment;
    private TourPicSquareListFragment squareFragment;
    private TourPicListFragment nearbyFragment;
    private Uri photoUri;

    private AppBarLayout appBarLayout;
    /**
     * Stays true for one second after a header tap; a tap while it is true counts as the second
     * tap.
     */
    private boolean headerTapped = false;
    /**
     * Created in onCreate, so it posts to the main thread's looper; it runs the double-tap
     * timeout.
     */
    public Handler handler;
    /**
     * Index of the selected page, updated by onPageSelected.
     */
    private int currentPage = 0;

    public TourPicTabFragment() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        if (savedInstanceState != null) {
            // Restores the camera target so that a result arriving after recreation (code 256)
            // still has the file URI.
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View headerLayout = rootView != null ? rootView.findViewById(R.id.base_fragment_header) : null;
        headerLayout.setBackgroundColor(getResources().getColor(R.color.talvivan_yellow));
        TextView title = (TextView) headerLayout.findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.tourpic_btn_follow_text));
        setTitle(R.string.discovery);
        hideBreakLine();
        // Titles are added in the same order as the pages in setupViewPager: hot list, square
        // list, same-city list.
        titles.add(getString(R.string.hot));
        titles.add(getString(R.string.current));
        titles.add(getString(R.string.same_city));

        setContent(R.layout.fragment_tour_pic);
        // searchClickListener is a field with an initializer, so it is already set when this runs.
        showLeftImage(R.drawable.ic_tourpic_search, searchClickListener);
        showMenuImage(R.drawable.ic_tourpic_camera, new View.OnClickListener() {
            @Override public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "PublishTourPic");
                if (!TalvivanUtil.isLoggedIn()) {
                    TalvivanUtil.openLogin(getActivity());
                    return;
                }
                // A new URI on each camera tap; it is the file that the camera result (code 256)
                // reads back.
                photoUri = FileUtil.createPhotoUri();
                if (photoUri == null) {
                    CommonUtils.showToast(getActivity(), "Uri is Null");
                    return;
                }
                TalvivanUtil.showMediaPicker(TourPicTabFragment.this, photoUri);
            }
        });
        setupViewPager(rootView);
        setHeaderClickListener(new BaseFragment2.HeaderClickListener() {
            @Override public void onHeaderClick() {
                LogUtil.e("headerTapped = " + headerTapped);
                // a second tap within one second scrolls the current list to the top
                if (headerTapped) {
                    scrollToTopAndExpand();
                    headerTapped = false;
                } else {
                    headerTapped = true;
                    handler.postDelayed(new Runnable() {
                        @Override public void run() {
                            headerTapped = false;
                        }
                    }, 1000);
                }
            }
        });
        return rootView;
    }

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            MobclickAgent.onEvent(getActivity(), "TourPicTab_Search");
            Intent i = new Intent(getActivity(), TourPicSearchActivity.class);
            getActivity().startActivity(i);
        }
    };

    @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The request codes match those used by showMediaPicker. The branches differ in where the
        // image URI comes from, and each passes a different last argument to openCreateTourPic.
        if (requestCode == 257) {
            // photo picked from the gallery
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    Uri imgPath = intent.getData();
                    if (imgPath != null) {
                        TalvivanUtil.openCreateTourPic(getActivity(), imgPath, 1);
                    }
                } else {
                    CommonUtils.showToastRes(getActivity(), R.string.no_photo_chosen);
                }
            }
        } else if (requestCode == 256) {
            // photo taken with the camera into photoUri
            if (resultCode == Activity.RESULT_OK) {
                // Uses the photoUri set before the picker was launched, or the one restored in
                // onCreate after a recreation.
                TalvivanUtil.openCreateTourPic(getActivity(), photoUri, 0);
            }
        } else if (requestCode == 261) {
            // media returned as a URI extra
            if (resultCode == Activity.RESULT_OK) {
                String uriStr = intent.getStringExtra("URI");
                if (uriStr != null) {
                    // The returned URI replaces photoUri.
                    photoUri = Uri.parse(uriStr);
                    TalvivanUtil.openCreateTourPic(getActivity(), photoUri, 10);
                }
            }
        }
    }

    private void setupViewPager(View root) {
        final ViewPager viewPager = (ViewPager) root.findViewById(R.id.viewpager_tourpic);
        // The null checks add each page only once, so fragments holds the hot, square and
        // same-city pages in that order.
        if (hotFragment == null) {
            hotFragment = TourPicListFragment.newInstance(TourPicListFragment.TYPE_HOT,"");
            fragments.add(hotFragment);
        }
        if (squareFragment == null) {
            squareFragment = new TourPicSquareListFragment();
            fragments.add(squareFragment);
        }
        if (nearbyFragment == null) {
            nearbyFragment = TourPicListFragment.newInstance(TourPicListFragment.TYPE_SAME_CITY, "");
            fragments.add(nearbyFragment);
        }

        FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps all three pages alive whichever one is shown, so switching tabs does
        // not rebuild the lists.
        viewPager.setOffscreenPageLimit(2);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                currentPage = position;
                // Selecting the same-city page (2) or the hot page (0) flags that list for
                // refresh; the square page (1) gets no flag.
                if (position == 2) {
                    nearbyFragment.setNeedsRefresh(true);
                } else if(position == 0){
                    hotFragment.setNeedsRefresh(true);
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager opens on the square page. The listener is added first so that this initial
        // selection also sets currentPage to 1.
        viewPager.setCurrentItem(1);
        TabLayout tabLayout = (TabLayout) root.findViewById(R.id.tab_layout);
        // setupWithViewPager takes the tab titles from the pager adapter, that is, from titles.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorColor(getActivity().getResources().getColor(R.color.talvivan_yellow));

        appBarLayout = (AppBarLayout) root.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void scrollToTopAndExpand() {
        if(fragments.isEmpty()) {
            return;
        }
        // Only the two list fragment types can scroll to the top; the app bar is expanded in
        // either case.
        Fragment fragment = fragments.get(currentPage);
        if(fragment instanceof TourPicListFragment) {
            ((TourPicListFragment)fragment).scrollToTop();
        }

        if(fragment instanceof TourPicSquareListFragment) {
            ((TourPicSquareListFragment)fragment).scrollToTop();
        }
        appBarLayout.setExpanded(true);
    }
}
