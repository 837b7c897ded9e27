/*
 * Lists a user's photo posts in a RecyclerView, optionally preceded by a placeholder row for
 * today. When showToday is set, getItemCount adds one row, getItemViewType marks position 0 as
 * TYPE_TODAY, and onBindViewHolder shifts the other positions back by one before reading items.
 * The today row shows a default image whose click goes to the ViewClickListener. Data rows get a
 * date header, an ImageGrid of photos, a picture count, the content and a place name. Photo taps
 * are reported through the HeaderFooterAdapter given to setListener, which must be called before a
 * photo can be tapped.
 */
package cn.talvivan.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.tourpic.TourPicMeActivity;
import cn.talvivan.customui.ImageGrid;
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.callback.ViewClickListener;
import cn.talvivan.model.Post;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TourpicMeAdapter extends BaseRecyclerAdapter<TourPicMeActivity.TourPicItem> {

    public static final int TYPE_TODAY = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * Held weakly so the adapter does not keep the outer adapter reachable. It is read on every
     * photo tap.
     */
    private WeakReference<HeaderFooterAdapter> listenerRef;
    private ViewClickListener clickListener;
    /**
     * Fixed at construction; it decides whether a leading today row exists.
     */
    private boolean showToday;
    private View itemView;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Context context;

    public TourpicMeAdapter(Context context, List<TourPicMeActivity.TourPicItem> pics, boolean showToday,
                            ViewClickListener clickListener) {
        super(context, pics);
        this.context = context;
        this.showToday = showToday;
        this.clickListener = clickListener;
    }

    public void setListener(HeaderFooterAdapter listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.item_tour_pic_me_list, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        if (getItemViewType(position) == TYPE_TODAY) {
            // Clears any click listener left on a recycled holder, so the today row's item view
            // itself is not clickable.
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.dayTextView.setVisibility(View.VISIBLE);
            viewHolder.dayTextView.setText(R.string.today);

            viewHolder.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onViewClick(v);
                }
            });
            // Removes the images a recycled holder's grid added before adding the single
            // placeholder image.
            viewHolder.coverImage.removeAllViews();

            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.up_pic_default);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            viewHolder.coverImage.addView(imageView, lp1);
            // INVISIBLE rather than GONE, so the count keeps its space in the layout.
            viewHolder.picCountView.setVisibility(View.INVISIBLE);

            // Hides the time, content and location views, leaving only the today label and the
            // placeholder.
            setContentVisibility(viewHolder, View.GONE);
        } else {
            // Reads one index back when showToday is set, matching the extra row getItemCount
            // adds.
            bindTourPic(viewHolder, getItem(showToday ? position - 1 : position));
        }

        onItemBound(viewHolder);
    }

    // With showToday set, position 0 is the placeholder entry for today and the data items follow it
    @Override
    public int getItemViewType(int position) {
        return showToday && position == 0 ? TYPE_TODAY : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        if (null != items) {
            // With showToday set and 3 items the count is 4, and positions 1 to 3 read items 0 to
            // 2.
            return showToday ? items.size() + 1 : items.size();
        }
        // A null list gives zero rows, even when showToday is set.
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tour_pic_me_date)
        TextView dayTextView;
        @BindView(R.id.tour_pic_me_time)
        TextView timeTextView;
        @BindView(R.id.cover_photo)
        public LinearLayout coverImage;
        @BindView(R.id.tour_pic_me_content)
        public TextView contentTextView;
        @BindView(R.id.tour_pic_place_name)
        public TextView location;
        @BindView(R.id.tour_pic_place_layout)
        public View locationLayout;
        @BindView(R.id.pic_count)
        public TextView picCountView;

        /**
         * Not bound by id; bindTourPic replaces it with a new ImageGrid on every bind.
         */
        public ImageGrid photoGrid;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Sets the time, content and location views together; callers then override single views
     * afterwards.
     */
    private void setContentVisibility(ViewHolder viewHolder, int visible) {
        viewHolder.timeTextView.setVisibility(visible);
        viewHolder.contentTextView.setVisibility(visible);
        viewHolder.locationLayout.setVisibility(visible);
    }

    private void bindTourPic(final ViewHolder viewHolder, final TourPicMeActivity.TourPicItem picItem) {
        Post photoInfo = picItem.getPhoto();
        // Both dates are formatted as yyyyMMdd, so the comparison ignores the time of day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Expects getCreateTime to have at least ten characters in yyyy-MM-dd form; a shorter
        // string makes substring throw.
        String date = photoInfo.getCreateTime().substring(0, 10);
        setContentVisibility(viewHolder, View.VISIBLE);
        try {
            // The header shows only on the first photo of a day that is not today. From
            // 'yyyy-MM-dd', dayTextView gets the dd part and timeTextView gets 'yyyy.MM'.
            if (picItem.isFirstOfDay() && !sdf.format(Calendar.getInstance().getTime()).equals(sdf.format(dateFormat.parse(date)))) {
                viewHolder.dayTextView.setVisibility(View.VISIBLE);
                viewHolder.timeTextView.setVisibility(View.VISIBLE);
                viewHolder.dayTextView.setText(date.split("-")[2]);
                viewHolder.timeTextView.setText(date.split("-")[0] + "." + date.split("-")[1]);

            } else {
                viewHolder.dayTextView.setVisibility(View.INVISIBLE);
                viewHolder.timeTextView.setVisibility(View.INVISIBLE);
            }
        } catch (ParseException e) {
            // On a parse failure, timeTextView stays visible from setContentVisibility and
            // dayTextView keeps whatever state it had before.
            e.printStackTrace();
        }

        // A new grid is created for the cover container on every bind, using the post's type.
        viewHolder.photoGrid = new ImageGrid(context, viewHolder.coverImage,
                photoInfo.getType());
        // Type 2 shows the first photo together with the first thumbnail
        if (picItem.getPhoto().getType() == 2) {
            // Needs at least one photo URL and one thumbnail URL, otherwise get(0) throws.
            List dataList = new ArrayList<>();
            dataList.add(photoInfo.getPhotoUrls().get(0));
            dataList.add(photoInfo.getThumbPhotoUrls().get(0));
            viewHolder.photoGrid.setImages(dataList);
        } else {
            viewHolder.photoGrid.setImages(photoInfo.getPhotoUrls());
        }
        viewHolder.photoGrid.setClickListener(new ImageGrid.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                // Reads the reference set by setListener. The position passed on is the holder's
                // adapter position, which counts the today row when showToday is set.
                HeaderFooterAdapter observer = listenerRef.get();
                if (null != observer && null != observer.getItemClickListener()) {
                    observer.getItemClickListener().onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                }
            }
        });

        // The count comes from the size of the thumbnail list, followed by the 张 suffix.
        viewHolder.picCountView.setText(photoInfo.getThumbPhotoUrls().size() + "张");

        // Null or empty content hides the text view instead of showing a blank line.
        if (!TextUtils.isEmpty(photoInfo.getContent())) {
            viewHolder.contentTextView.setVisibility(View.VISIBLE);
            viewHolder.contentTextView.setText(photoInfo.getContent());

        } else {
            viewHolder.contentTextView.setVisibility(View.GONE);
        }
        viewHolder.location.setText(photoInfo.getPlaceName());
    }
}
