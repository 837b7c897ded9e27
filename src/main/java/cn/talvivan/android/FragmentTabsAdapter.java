/*
 * Feeds a view pager from two parallel lists: the fragment list gives the page count and content,
 * and the title list gives the labels. A position past the end of the title list gets an empty
 * label.
 */
package cn.talvivan.android;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentTabsAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> fragments;
	private List<String> titles;

	public FragmentTabsAdapter(FragmentManager manager,
			List<Fragment> fragments, List<String> titles) {
		super(manager);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		if (fragments == null || fragments.size() == 0) {
			return null;
		}
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// With 3 titles, position 4 fails the size check and returns an empty label.
		return titles.size() > position ? titles.get(position) : "";
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}
}
