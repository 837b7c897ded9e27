/*
 * Shows two pages of user lists under a tab row. Page 0 is the local list, created with 7, and
 * page 1 is the tourist list, created with 6. Tapping a tab moves the pager. selectTab marks the
 * matching tab and lays the bottom line under that page's share of the screen width. Tab titles
 * start out empty: loadTabTitles builds them and passes them to a TitleLoadCallback, and
 * showTabTitles puts them on the tabs and in the pager.
 */
package cn.talvivan.android.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.android.FragmentTitlePagerAdapter;
import cn.talvivan.android.R;
import cn.talvivan.util.TalvivanUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeUserActivity extends SimpleSubpageActivity {
	/**
	 * Must equal the number of pages, because the bottom line's width is screenWidth / pageCount.
	 */
	private final int pageCount = 2;
	UserListFragment 
			touristFragment, 
			localTalvivanFragment;
	List<Fragment> fragments = new ArrayList<Fragment>();
	private List<String> titles = new ArrayList<String>();

	private FragmentTitlePagerAdapter pagerAdapter;

	private ViewPager viewPager;
	private TextView touristTab, localTalvivanTab;
	TextView bottomLine;
	int screenWidth = 0;
	int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.recommand_user);
		setContentLayout(R.layout.activity_show_all_user);
		setupHeader();
		initViews();
	}



	private void initViews() {
		bottomLine = (TextView) findViewById(R.id.bottom_line);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		touristTab = (TextView) findViewById(R.id.tourist_tab);
		localTalvivanTab = (TextView) findViewById(R.id.local_talvivan_tab);
		TabClickListener tabClickListener = new TabClickListener();
		touristTab.setOnClickListener(tabClickListener);
		localTalvivanTab.setOnClickListener(tabClickListener);

		viewPager = (ViewPager) findViewById(R.id.viewPager);

		localTalvivanFragment = TalvivanUtil.createUserListFragment(
				7, "");
		// The order of adding sets the page indexes: local is 0 and tourist is 1. The tab clicks,
		// selectTab and showTabTitles all depend on this order.
		fragments.add(localTalvivanFragment);
		touristFragment = TalvivanUtil.createUserListFragment(
				6, "");
		fragments.add(touristFragment);

		// titles is still empty at this point. showTabTitles fills it later and notifies the
		// adapter.
		pagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		loadTabTitles(new TitleLoadCallback(this));
	}

	private class TabClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if (v.getId() == touristTab.getId()){
				viewPager.setCurrentItem(1);
			} else if (v.getId() == localTalvivanTab.getId()){
				viewPager.setCurrentItem(0);
			}
			
			// Reads the index after setCurrentItem has run, so the highlight follows the page that
			// was just chosen.
			selectTab(viewPager.getCurrentItem());
		}
		
	}
	
	final void selectTab(int i) {
		resetTabs();
		
		switch (i){
		case 0:
			localTalvivanTab.setSelected(true);
			break;
		case 1:
			touristTab.setSelected(true);
			break;		
		}
		// Gives page i the i-th slice of the screen width. For example, with screenWidth 1080 and
		// i = 1, the line runs from 540 to 1080.
		bottomLine.layout(screenWidth * i / pageCount, 0,  screenWidth * (i + 1) / pageCount, bottomLine.getHeight());

	}

	private void resetTabs() {
		touristTab.setSelected(false);
		localTalvivanTab.setSelected(false);
	}



	/** The tab row under the header draws its own line, so the header's divider goes. */
	private void setupHeader() {
		hideMainDivider();
	}

	/** The tab titles, in pager order (local, tourist), handed to the callback. */
	private void loadTabTitles(TitleLoadCallback callback) {
		List<String> loaded = new ArrayList<String>();
		loaded.add(getString(R.string.local_talvivan));
		loaded.add(getString(R.string.tourist));
		callback.onTitlesLoaded(loaded);
	}

	/** Shows the loaded titles on the tabs and in the pager, and marks the current tab. */
	void showTabTitles(List<String> loaded) {
		// Clearing first means a repeated call replaces the titles instead of appending to them.
		titles.clear();
		titles.addAll(loaded);
		// The list needs at least two entries, in pager order: local first, then tourist.
		localTalvivanTab.setText(titles.get(0));
		touristTab.setText(titles.get(1));
		pagerAdapter.notifyDataSetChanged();
		selectTab(viewPager.getCurrentItem());
	}
}
