/*
 * Keeps one holder for the thumbnail row, bound to the root view in the constructor, and fills it
 * from either of two list types. showTourpics and setData both show the divider line only for four
 * or more items. Each reveals one slot per item up to eight, loads each non-empty URL and attaches
 * click handlers. Neither method hides slots, so the row's visibility builds up across repeated
 * calls on the same controller.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.tourpic.PhotoDetailActivity;
import cn.talvivan.android.user.UserSingleFragmentActivity;
import cn.talvivan.model.FeedItem;
import cn.talvivan.util.TalvivanUtil;

import java.util.List;

/**
 * Fills a destination's row of up to eight photo thumbnails. Tapping one of the first seven
 * thumbnails opens that photo's detail screen; the eighth slot's area opens the destination's screen.
 */
public class DestTourpicController extends BaseController {

    /**
     * Set once by the constructor through setViewHolder, then read by both fill methods.
     */
    private ViewHolder holder;

    public DestTourpicController(Context context, View root) {
        super(context, root);
        setViewHolder(new ViewHolder(root));
    }

    public void showTourpics(List<FeedItem> photoWrappers, String site, String destUuid) {
        // With size 3 the line is GONE; with 4 or more it is VISIBLE.
        int size = photoWrappers.size();
        if(size < 4){
            holder.destLine.setVisibility(View.GONE);
        } else {
            holder.destLine.setVisibility(View.VISIBLE);
        }
        // This loop only ever shows slots. A slot at index size or above keeps whatever visibility
        // it already had. The cap of 8 matches the eight bound image views; a ninth item would
        // index past the list.
        for(int i=0; i<size && i<8; i++){
            holder.imageViews.get(i).setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < size && i < 8; i++) {
            final FeedItem photo = photoWrappers.get(i);
            // Only the first URL is used, and it must exist: an item with an empty URL list throws
            // here.
            final String url = photo.getPhoto().getPhotoUrls().get(0);
            // An empty URL leaves the slot visible, with no image loaded and no click listener
            // set.
            if (TextUtils.isEmpty(url)) continue;
            TalvivanUtil.loadImageWithLoading(context, holder.imageViews.get(i), url);
            // Slots 0 to 6 open the photo's detail. For slot 7 the listener goes on tourpic3Area
            // instead of the image, and it is set only when the eighth item has a non-empty URL.
            // For example, 8 items with URLs give the area a handler that opens
            // UserSingleFragmentActivity with destUuid.
            if (i < 7) {
                holder.imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhotoDetailActivity.start(context, photo);
                    }
                });
            } else {
                holder.tourpic3Area.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, UserSingleFragmentActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("uuid", destUuid);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Shows a user's tour pics (the plan generation's TourPic): up to eight pictures, a tap opens
     * them in the gallery at that picture; the last slot's area opens all of the user's pictures.
     */
    public void setData(List<cn.talvivan.model.TourPic> tourPics, String site, final String userUuid) {
        // The URLs are collected first, so every click handler shares one complete list and passes
        // only its own position into it.
        final java.util.ArrayList<String> urls = new java.util.ArrayList<String>();
        for (cn.talvivan.model.TourPic pic : tourPics) {
            urls.add(pic.getImageUrl());
        }
        holder.destLine.setVisibility(urls.size() < 4 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < urls.size() && i < 8; i++) {
            // A final copy of i, because the listener outlives the loop variable.
            final int index = i;
            holder.imageViews.get(i).setVisibility(View.VISIBLE);
            // As in showTourpics, the slot stays visible even when its URL is empty; only loading
            // and the click are skipped.
            if (TextUtils.isEmpty(urls.get(i))) {
                continue;
            }
            TalvivanUtil.loadImageWithLoading(context, holder.imageViews.get(i), urls.get(i));
            holder.imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TalvivanUtil.showGalleryAt(context, urls, index);
                }
            });
        }
        // Unlike showTourpics, the area's listener is set on every call, even for an empty or
        // short list.
        holder.tourpic3Area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSingleFragmentActivity.start(context, UserSingleFragmentActivity.TYPE_HIS_PIC, userUuid);
            }
        });
    }

    public ViewHolder getViewHolder() {
        return holder;
    }

    /**
     * Replaces the holder that both fill methods read.
     */
    public void setViewHolder(ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    /**
     * ButterKnife fills these fields from the root view. imageViews holds the eight thumbnails in
     * id order 0 to 7.
     */
    class ViewHolder {
        @BindView(R.id.dest_line)
        LinearLayout destLine;
        @BindViews({R.id.dest_tourpic0, R.id.dest_tourpic1, R.id.dest_tourpic2,
                    R.id.dest_tourpic3, R.id.dest_tourpic4, R.id.dest_tourpic5,
                    R.id.dest_tourpic6, R.id.dest_tourpic7})
        List<ImageView> imageViews;
        @BindView(R.id.dest_tourpic7_area)
        View tourpic3Area;

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
