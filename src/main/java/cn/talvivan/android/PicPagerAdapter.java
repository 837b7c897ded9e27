/*
 * Feeds a pager with one TopPartFragment per page, built from a shared list of image URLs. The
 * page count starts at the list size and can be changed later within a fixed range.
 */
package cn.talvivan.android;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PicPagerAdapter extends FragmentPagerAdapter {

    private List<String> urls;
    private int count;

    public PicPagerAdapter(FragmentManager fm, List<String> urls) {
        super(fm);
        this.urls = urls;
        // The count is read once here, so later changes to the list do not change the page count
        // unless setCount is called.
        this.count = urls.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        // Each fragment gets the whole list plus its position, not only its own URL.
        return TopPartFragment.newInstance(urls, position);
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        // Only values from 1 to 10 are taken. For example, setCount(12) or setCount(0) is ignored
        // and the page count stays as it was.
        if(count > 0 && count <= 10) {
            this.count = count;
            notifyDataSetChanged();
        }
    }
}
