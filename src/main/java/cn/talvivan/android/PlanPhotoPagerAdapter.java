package cn.talvivan.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.talvivan.util.TalvivanUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a plan, one page each; tapping a photo opens the gallery at it.
 */
public class PlanPhotoPagerAdapter extends FragmentStatePagerAdapter {
    private final List<String> urls;

    public PlanPhotoPagerAdapter(FragmentManager fm, List<String> urls) {
        super(fm);
        this.urls = urls != null ? urls : new ArrayList<String>();
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoFragment.newInstance(new ArrayList<String>(urls), position);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    /** One photo of the pager. */
    public static class PhotoFragment extends Fragment {
        private static final String KEY_URLS = "urls";
        private static final String KEY_INDEX = "index";

        static PhotoFragment newInstance(ArrayList<String> urls, int index) {
            PhotoFragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            args.putStringArrayList(KEY_URLS, urls);
            args.putInt(KEY_INDEX, index);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final ArrayList<String> urls = getArguments().getStringArrayList(KEY_URLS);
            final int index = getArguments().getInt(KEY_INDEX);
            ImageView image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TalvivanUtil.loadImage(image, urls.get(index));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TalvivanUtil.showGalleryAt(getActivity(), urls, index);
                }
            });
            return image;
        }
    }
}
