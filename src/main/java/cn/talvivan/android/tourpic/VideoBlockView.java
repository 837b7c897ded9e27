/*
 * Inflates a video block into a given LinearLayout and shows a local video's thumbnail over a
 * blurred, faded copy of it; tapping the thumbnail opens VideoPlayerActivity for that path.
 * setVideoPath builds both images on a background thread and posts them to the views through a
 * Handler made in the constructor.
 */
package cn.talvivan.android.tourpic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talvivan.android.R;
import cn.talvivan.util.BitmapUtil;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.MediaUtils;

public class VideoBlockView {
    private Context context;
    private View itemView;
    private FrameLayout videoContainer;
    private ImageView videoView;
    private String videoPath;
    private Handler handler;

    /**
     * The context has to be an Activity for the click cast. Build this on the main thread, because
     * the Handler binds to the looper of the constructing thread.
     */
    public VideoBlockView(Context context, LinearLayout parent){
        this.context = context;
        handler = new Handler();
        // With attachToRoot true, inflate returns the parent, so itemView is the parent itself and
        // the lookups below search all of it.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_tour_video_block, parent, true);
        videoContainer = (FrameLayout) itemView.findViewById(R.id.container_video);
        videoView = (ImageView) itemView.findViewById(R.id.video);

        videoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VideoPlayerActivity.start((Activity) context, videoPath, true);
            }
        });
    }


    public void setVideoPath(String path) {
        LogUtil.e("video path : " + path);
        videoPath = path;
        // The thumbnail and blur are made off the main thread; only the posted Runnable touches
        // the views.
        new Thread(){
            @Override public void run() {
                // The path part of the parsed URI is used as the file path.
                final Bitmap thumbBitmap = MediaUtils.getVideoThumbnail(Uri.parse(videoPath).getPath());
                // The thumbnail is copied before it is blurred with 50, so the unblurred original
                // can still be shown in front.
                Bitmap blurBitmap = BitmapUtil.blur(Bitmap.createBitmap(thumbBitmap), 50);
                final BitmapDrawable blurDrawable = new BitmapDrawable(blurBitmap);
                // An alpha of 75 out of 255 makes the blurred background about 29% opaque.
                blurDrawable.setAlpha(75);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoView.setImageBitmap(thumbBitmap);
                        videoContainer.setBackgroundDrawable(blurDrawable);
                    }
                });
            }
        }.start();
    }

}
