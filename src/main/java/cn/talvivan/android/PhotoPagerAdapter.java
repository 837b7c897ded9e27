/*
 * Feeds a ViewPager with one TopPartFragment per page, each given the whole picture list and its
 * own index.
 */
package cn.talvivan.android;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PhotoPagerAdapter extends FragmentPagerAdapter {

    private int count;
    private List<String> pictures;

    public PhotoPagerAdapter(FragmentManager fm, List<String> pictures) {
        super(fm);
        this.pictures= pictures;
        // The count is read once here, so later changes to the list do not change the page count.
        this.count = pictures.size();
    }

    @Override
    public Fragment getItem(int position) {
        return TopPartFragment.newInstance(pictures, position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    public void setCount(int count) {
        // Values outside 1 to 10 are ignored: setCount(0) or setCount(11) keeps the old count and
        // sends no change notice.
        if (count > 0 && count <= 10) {
            this.count = count;
            notifyDataSetChanged();
        }
    }
}
