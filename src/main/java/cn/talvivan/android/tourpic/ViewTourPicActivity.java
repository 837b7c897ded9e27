package cn.talvivan.android.tourpic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.talvivan.android.BaseActivity;
import cn.talvivan.android.R;
import cn.talvivan.model.FeedItem;
import cn.talvivan.util.CommonUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen pictures, paged sideways: the pictures of a post, any list of urls, or one picked
 * local picture. For a picked picture the header offers delete, which ends the screen with
 * RESULT_OK and the picture's path under "path" (request code 260). A tap on a picture closes it.
 */
public class ViewTourPicActivity extends BaseActivity {

    public static final int REQUEST_VIEW_PICKED = 260;
    public static final String EXTRA_PATH = "path";
    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_INDEX = "index";
    private static final String EXTRA_SHOW_HEADER = "show_header";
    private static final String EXTRA_FEED = "feed";

    private String[] urls;
    private String pickedPath;
    private TextView indexView;

    public static void start(Activity activity, FeedItem feed, String[] urls, int index, boolean showHeader) {
        Intent intent = new Intent(activity, ViewTourPicActivity.class);
        if (feed != null) {
            intent.putExtra(EXTRA_FEED, CommonUtils.toJson(feed));
        }
        intent.putExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_SHOW_HEADER, showHeader);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String[] urls, int index, boolean showHeader) {
        start(activity, null, urls, index, showHeader);
    }

    /**
     * Shows one picked picture with a delete button; the result goes to the fragment when one is
     * given, else to the activity.
     */
    public static void start(Activity activity, Fragment fragment, String path, boolean showHeader) {
        Intent intent = new Intent(activity, ViewTourPicActivity.class);
        intent.putExtra(EXTRA_URLS, new String[]{path});
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_SHOW_HEADER, showHeader);
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_VIEW_PICKED);
        } else {
            activity.startActivityForResult(intent, REQUEST_VIEW_PICKED);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_tour_pic);
        urls = getIntent().getStringArrayExtra(EXTRA_URLS);
        if (urls == null || urls.length == 0) {
            finish();
            return;
        }
        pickedPath = getIntent().getStringExtra(EXTRA_PATH);
        int index = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_INDEX, 0), urls.length - 1));

        View header = findViewById(R.id.view_tour_pic_header);
        header.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_HEADER, true) ? View.VISIBLE : View.GONE);
        findViewById(R.id.view_tour_pic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View deleteView = findViewById(R.id.view_tour_pic_delete);
        deleteView.setVisibility(pickedPath != null ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra(EXTRA_PATH, pickedPath);
                setResult(RESULT_OK, result);
                finish();
            }
        });

        TextView contentView = (TextView) findViewById(R.id.view_tour_pic_content);
        FeedItem feed = getIntent().hasExtra(EXTRA_FEED)
                ? CommonUtils.fromJson(getIntent().getStringExtra(EXTRA_FEED), FeedItem.class) : null;
        if (feed != null && feed.getPhoto() != null && !TextUtils.isEmpty(feed.getPhoto().getContent())) {
            contentView.setText(feed.getPhoto().getContent());
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        indexView = (TextView) findViewById(R.id.view_tour_pic_index);
        ViewPager pager = (ViewPager) findViewById(R.id.view_tour_pic_pager);
        pager.setAdapter(new PicPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setCurrentItem(index);
        showIndex(index);
    }

    private void showIndex(int position) {
        indexView.setText((position + 1) + "/" + urls.length);
    }

    private class PicPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoView photoView = new PhotoView(ViewTourPicActivity.this);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            String url = urls[position];
            // A picked picture may come as a bare path; Glide needs a file:// url for those.
            if (url.startsWith("/")) {
                url = "file://" + url;
            }
            com.bumptech.glide.Glide.with(ViewTourPicActivity.this).load(url).asBitmap()
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource,
                                com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                            photoView.setImageBitmap(resource);
                        }
                    });
            container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
