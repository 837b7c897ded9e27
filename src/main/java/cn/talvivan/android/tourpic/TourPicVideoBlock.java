/*
 * Shows a video thumbnail inside a caller-supplied layout and opens a player when it is tapped.
 * The constructor inflates the block and wires the click; loadVideoThumb builds the thumbnail and
 * a faded, blurred background on a worker thread, then hands both back through the Handler.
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

public class TourPicVideoBlock {

    private Context context;
    private View itemView;
    private FrameLayout videoContainer;
    private ImageView videoImage;
    private Handler handler;
    private String videoPath;

    public TourPicVideoBlock(final Context context, LinearLayout layoutVideoContainer) {
        this.context = context;
        // The no-argument Handler binds to the constructing thread's Looper, so the block must be
        // built on a thread that has one, normally the UI thread, for the posted view updates to
        // run there.
        handler = new Handler();
        itemView = LayoutInflater.from(context).inflate(
                R.layout.item_tour_video_block, layoutVideoContainer, true);
        videoContainer = (FrameLayout) itemView.findViewById(R.id.container_video);
        videoImage = (ImageView) itemView.findViewById(R.id.video);
        videoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity or this cast throws; videoPath is whatever
                // loadVideoThumb last stored.
                VideoPlayerActivity.start((Activity) context, videoPath, true);
            }
        });
    }

    public void loadVideoThumb(String mediaUri) {
        LogUtil.e("video path : " + mediaUri);
        videoPath = mediaUri;
        new Thread() {
            @Override
            public void run() {
                final Bitmap videoBitmap = MediaUtils.getVideoThumbnail(Uri.parse(videoPath).getPath());
                Bitmap backgroudBitmap = Bitmap.createBitmap(videoBitmap);
                final BitmapDrawable drawable = new BitmapDrawable(BitmapUtil.blur(backgroudBitmap, 50));
                // Alpha 75 of 255 leaves the blurred background about 29% opaque.
                drawable.setAlpha(75);
                // Views may only be changed on their own thread, so both results are posted back.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoImage.setImageBitmap(videoBitmap);
                        videoContainer.setBackgroundDrawable(drawable);
                    }
                });
            };
        }.start();
    }
}
