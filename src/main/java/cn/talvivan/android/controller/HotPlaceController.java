/*
 * Shows a row of destinations by inflating one small view per Destination into a single container.
 * bind rebuilds the container on every call. It sets each name, loads each image into a circular
 * avatar, and gives the avatar a listener holding this controller and its destination.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.Destination;
import cn.talvivan.util.TalvivanUtil;

import java.util.List;

public class HotPlaceController {

    Context context;
    View view;
    private ViewHolder viewHolder;

    public HotPlaceController(View view, Context c) {
        this.view = view;
        this.context = c;
        this.setViewHolder(new ViewHolder(view));
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public void bind(LayoutInflater mInflater, ViewGroup viewGroup, List<Destination> items) {
        // Clearing first keeps repeated binds from stacking old destinations; an empty list leaves
        // the container empty.
        viewHolder.mView.removeAllViews();
        for(int i = 0; i < items.size(); i++) {
            Destination d = items.get(i);
            // viewGroup supplies layout parameters only; attachToRoot is false because the view is
            // added to mView below instead.
            View venueView = mInflater.inflate(R.layout.item_home_destination, viewGroup, false);
            CircularImage avatar = (CircularImage)venueView.findViewById(R.id.home_destination_avatar);
            TextView nameText = (TextView)venueView.findViewById(R.id.home_destination_name);
            nameText.setText(d.getName());
            // Each avatar gets its own listener bound to its own Destination, so taps are told
            // apart by listener and not by position.
            avatar.setOnClickListener(new DestinationClickListener(this, d));
            TalvivanUtil.loadImage(avatar, d.getImageUrl());
            viewHolder.mView.addView(venueView);
        }
    }

    class ViewHolder {
        @InjectView(R.id.destination_layout)
        LinearLayout mView;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
