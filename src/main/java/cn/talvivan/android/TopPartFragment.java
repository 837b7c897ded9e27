/*
 * Shows one page of the top picture pager and, on a tap, opens ViewTourPicActivity with every
 * picture and this page's index. newInstance sets the list and index directly on the fields. To
 * survive recreation, onSaveInstanceState packs them into one semicolon-joined string and onCreate
 * splits it back.
 */
package cn.talvivan.android;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talvivan.android.tourpic.ViewTourPicActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TopPartFragment extends Fragment {
    private static final String KEY_DATA = "TopPartFragment:DATA";

    private int position;
    private List<String> pictures;

    public static TopPartFragment newInstance(List<String> pictures, int position) {
        TopPartFragment topPartFragment = new TopPartFragment();
        topPartFragment.pictures = pictures;
        topPartFragment.position = position;
        return topPartFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_DATA)) {
            // The saved string holds the index first, then the pictures: "2;a;b" gives position 2
            // and pictures [a, b].
            String spileString = savedInstanceState.getString(KEY_DATA);
            String[] str = spileString != null ? spileString.split(";") : new String[0];
            position = Integer.valueOf(str[0]);
            pictures = new ArrayList<>();
            // subList(1, ...) skips the index entry, and copying into a new ArrayList gives a list
            // that can be changed.
            pictures.addAll(Arrays.asList(str).subList(1, str.length));
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.layout_home_top, null, false);
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is copied into an array because start takes a String[].
                String[] pics = new String[pictures.size()];
                for (int i = 0; i < pictures.size(); i++) {
                    pics[i] = pictures.get(i);
                }
                ViewTourPicActivity.start(getActivity(), pics, position, true);
            }
        });
        return viewGroup;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String data = position + ";";
        for (int i = 0; i < pictures.size(); i++) {
            data += pictures.get(i) + ";";
        }
        // Every part is followed by ';', so the last character is cut off: position 0 with [a]
        // builds "0;a;" and saves "0;a".
        outState.putString(KEY_DATA, data.substring(0, data.length() - 1));
    }
}
