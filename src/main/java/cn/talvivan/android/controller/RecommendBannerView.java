/*
 * A frame layout that inflates a banner layout holding one image and one title, then lets callers
 * set the image by URL and the title text. Every constructor ends in init, so each inflation path
 * gets the child views.
 */
package cn.talvivan.android.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.util.TalvivanUtil;

/**
 * 推荐Banner组件
 */
public class RecommendBannerView extends FrameLayout {

    private ImageView image;
    private TextView title;
    private Context context;

    public RecommendBannerView(Context context) {
        super(context);
        init(context);
    }

    public RecommendBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendBannerView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressLint("NewApi")
    public RecommendBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // With a null root the layout is inflated on its own, and addView then makes its root the
        // single child of this frame.
        View container = inflate(this.context, R.layout.item_home_recommend_banner, null);
        image = (ImageView) container.findViewById(R.id.image);
        title = (TextView) container.findViewById(R.id.title);
        addView(container);
    }

    public void setImage(String url) {
        // Loading by URL is passed on to TalvivanUtil.loadImage.
        TalvivanUtil.loadImage(image, url);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
