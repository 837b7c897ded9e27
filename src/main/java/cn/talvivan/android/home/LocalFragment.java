/*
 * Builds the local home tab: a city label with search and publish buttons, and either a three-page
 * tabbed pager or a single invitation list depending on the current city. A local broadcast
 * receiver, registered in onCreate and removed in onDestroy, reacts to city updates by saving the
 * city, updating the label and layout, and reloading business areas. The city shown comes from
 * RuntimeStore, falling back to the first hot city. loadBusinessArea sends the device location to
 * ConfigApi and stores the returned area list.
 */
package cn.talvivan.android.home;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.ChooseThemeActivity;
import cn.talvivan.android.user.SelectCityActivity;
import cn.talvivan.api.ConfigApi;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.City2;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.RuntimeStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalFragment extends BaseFragment {
    private View rootView;
    private FocusFragment focusFragment;
    /**
     * planFragment is a page of the pager; singleFragment sits directly in R.id.single_list, and
     * updateListLayout decides which of the two containers is visible.
     */
    private InvitationFragment planFragment,singleFragment;
    private LocalActivFragment nearbyFragment;
    private FragmentManager childManager;
    private RuntimeStore prefs;
    private String tabTitles[];
    private LocalBroadcastManager lm;
    private BroadcastReceiver cityReceiver;

    @BindView(R.id.double_list) View doubleListLayout;
    @BindView(R.id.single_list) FrameLayout singleListLayout;

    @BindView(R.id.local_header) LinearLayout localHeader;
    @BindView(R.id.local_place) TextView localPlace;
    @BindView(R.id.local_publish) TextView localPublish;
    @BindView(R.id.local_search) TextView localSearch;
    @BindView(R.id.local_tab) TabLayout localTab;
    @BindView(R.id.local_viewpager) ViewPager localViewpager;

    /**
     * The pager's pages, in the order nearby, focus, plan; setupViews clears and refills this
     * list, and LocalPagerAdapter holds the same object.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = RuntimeStore.getInstance(getActivity());

        lm = LocalBroadcastManager.getInstance(getActivity());
        cityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A living-city update carries the city as a JSON string in extra_city; it is
                // stored as is, then the label and layout are rebuilt from what prefs returns.
                if ("intent_living_city_updated".equals(action)) {
                    String cityStr = intent
                            .getStringExtra("extra_city");

                    prefs.setCurrentCity(cityStr);
                    LogUtil.e("living Place updated : " + cityStr);

                    refreshCity();
                    loadBusinessArea();

                } else if ("intent_web_living_city_updated".equals(action)) {
                    String cityStr = intent
                            .getStringExtra("extra_city");
                    if (cityStr != null) {
                        City2 currentCity = prefs.getCurrentCity();
                        if (currentCity == null || currentCity.getCityId() == -1) {

                            try {
                                JSONObject cityJson = new JSONObject(cityStr);
                                if (cityJson != null) {

                                    City2 city = CommonUtils.fromJson(cityStr, City2.class);
                                    prefs.setCurrentCity(cityStr);
                                    TalvivanApp.getInstance().setCurrentCity(city);
                                    BroadcastHelper.sendLivingCityUpdated(lm, city);
                                    loadBusinessArea();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            handleCityChange(cityStr);
                        }
                    }
                }
            }
        };

        String[] acts = new String[] { "intent_reddot_updated", "intent_living_city_updated",
                "intent_web_living_city_updated" };
        // Registered in onCreate and removed in onDestroy, so the receiver stays active across
        // view recreation for as long as the fragment exists.
        BroadcastHelper.registerReceiver(lm, cityReceiver, acts);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_local, container, false);
        ButterKnife.bind(this, rootView);
        setupViews();

        // The hot-city fallback is used for display only; prefs is not written, so the current
        // city stays unset.
        City2 currentCity = prefs.getCurrentCity();
        if (currentCity != null) {
            showCity(currentCity);
        } else if (prefs.getHotCityList().size() != 0) {
            showCity((City2) prefs.getHotCityList().get(0));
        }
        return rootView;
    }

    private void setupViews() {
        fragments.clear();
        nearbyFragment = LocalActivFragment.newInstance();
        fragments.add(nearbyFragment);
        focusFragment = FocusFragment.newInstance();
        fragments.add(focusFragment);
        planFragment = InvitationFragment.newInstance(1);
        fragments.add(planFragment);
        singleFragment = InvitationFragment.newInstance(1);
        // singleFragment goes straight into the single-list container through its own replace
        // transaction, outside the pager.
        getChildFragmentManager().beginTransaction().replace(R.id.single_list, singleFragment).commit();

        tabTitles = getResources().getStringArray(R.array.local_tilte);
        childManager = getChildFragmentManager();
        LocalPagerAdapter viewPagerAdapter  = new LocalPagerAdapter(childManager,fragments,tabTitles);
        // With a limit of 3 and three pages, every page stays in memory once it has been created.
        localViewpager.setOffscreenPageLimit(3);
        localViewpager.setAdapter(viewPagerAdapter);
        localTab.setupWithViewPager(localViewpager);

        // An init index of 1 or 3 opens the first page; any other value opens the second.
        if (prefs.getInitIndex() == 1 || prefs.getInitIndex() == 3) {
            localViewpager.setCurrentItem(0);
        } else {
            localViewpager.setCurrentItem(1);
        }

        localPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "Home_SwitchPlace");
                SelectCityActivity.startFromFragment(LocalFragment.this);
            }
        });

        localSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getActivity() , SearchActivity.TYPE_KEYWORD_SEARCH);
            }
        });

        localPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(getActivity() , "LocalPublishPlan");
                // Publishing requires login; without it, the login screen opens instead of theme
                // selection.
                if(!TalvivanUtil.isLoggedIn()) {
                    TalvivanUtil.openLogin(getActivity());
                } else {
                    ChooseThemeActivity.start(getActivity());
                }
            }
        });

        // Business areas are requested each time the views are set up, as well as after each city
        // change.
        loadBusinessArea();
    }

    /**
     * Returns early when detached, because the dialog needs an activity. The dialog appears only
     * when the reported name differs from both the name the user last declined and the app's
     * located name; once a city is cancelled, the same name reported again is ignored.
     */
    private void handleCityChange(final String cityStr) {
        if (getActivity() == null) return;

        City2 cityObj = CommonUtils.fromJson(cityStr, City2.class);
        final String name = cityObj.getCityName();
        final City2 city = cityObj;
        if (!name.equals(prefs.getWebLocName())
                && !name.equals(TalvivanApp.getInstance().getLocName())) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(
                            "检测到位置 " + city.getCityShortName() + "，是否切换")
                    .setPositiveButton(R.string.confirm,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // Confirming stores, broadcasts and applies the city; this
                                    // method does not update the label itself.
                                    prefs.setCurrentCity(cityStr);

                                    BroadcastHelper.sendLivingCityUpdated(lm,
                                            city);

                                    TalvivanApp.getInstance().setCurrentCity(city);
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.setWebLocName(name);
                        }
                    })
                    .show();
        }
    }

    /**
     * Pages and titles are parallel: getPageTitle indexes tabTitles by the same position used for
     * fragments, so the string array needs at least as many entries as there are pages. getItem
     * returns the fragments already built in setupViews rather than creating new ones.
     */
    public class LocalPagerAdapter extends FragmentStatePagerAdapter{
        private List<Fragment> fragments;
        private String tabTitles[];
        public LocalPagerAdapter(FragmentManager fm , List<Fragment> fragments, String tabTitles[]) {
            super(fm);
            this.fragments = fragments;
            this.tabTitles = tabTitles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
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

    private void loadBusinessArea() {
        String Longitude = null;
        String Latitude = null;
        // Without a known location, both coordinates are passed as null. Otherwise each is turned
        // into a string by concatenation, e.g. 116.4 becomes "116.4".
        if (TalvivanApp.location != null) {
            Longitude = TalvivanApp.location.getLongitude()
                    + "";
            Latitude = TalvivanApp.location.getLatitude()
                    + "";
        }

        ConfigApi cache = new ConfigApi(getActivity());
        cache.listBusinessAreas(Longitude, Latitude, new JsonCallback() {

            @Override
            public void onResult(int ret, JSONObject jMsg, String errMsg)
                    throws JSONException {
                // On success a null body is treated as empty, so optString stores an empty string
                // instead of throwing; on failure the stored areas are left unchanged.
                if (ret == 0) {
                    if (jMsg == null) {
                        jMsg = new JSONObject();
                    }

                    LogUtil.json("business area", jMsg);
                    prefs.setBusinessArea(jMsg.optString("BusinessAreaList"));
                }
            }
        });

    }

    // Type 1 cities show the tabbed lists, others a single list
    private void updateListLayout(final City2 city) {
        // A null city changes nothing. After switching containers, only the fragments in the
        // visible one are asked to reload, and any that are not yet built are skipped.
        if(city != null){
            if (city.getIsOpen() == 1) {
                doubleListLayout.setVisibility(View.VISIBLE);
                singleListLayout.setVisibility(View.GONE);

                if (nearbyFragment != null) {
                    nearbyFragment.refreshIfVisible();
                }

                if (planFragment != null) {
                    planFragment.refresh();
                }
            } else {
                doubleListLayout.setVisibility(View.GONE);
                singleListLayout.setVisibility(View.VISIBLE);
                if (singleFragment != null) {
                    singleFragment.refresh();
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here rather than in the view lifecycle, matching the registration in
        // onCreate.
        lm.unregisterReceiver(cityReceiver);
    }

    /**
     * A null city leaves the label unchanged but is still passed to updateListLayout, which
     * ignores it.
     */
    private void showCity(City2 city) {
        if (city != null) {
            localPlace.setText(city.getCityShortName());
        }
        updateListLayout(city);
    }

    /**
     * Reads the city back from prefs. If none is stored, it logs this and falls back to the first
     * hot city, as onCreateView does.
     */
    private void refreshCity() {
        City2 city = prefs.getCurrentCity();
        if (city != null) {
            showCity(city);
        } else {
            LogUtil.e("City info is null!");
            if (prefs.getHotCityList().size() != 0) {
                showCity((City2) prefs.getHotCityList().get(0));
            }
        }
    }

}
