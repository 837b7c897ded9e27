package cn.talvivan.android.tourpic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.VideoView;

import cn.talvivan.android.BaseActivity;
import cn.talvivan.android.R;
import cn.talvivan.util.FileUtil;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.MediaUtils;

import java.io.File;

public class VideoPlayerActivity extends BaseActivity {

    private VideoView videoView;

    private String path;
    /**
     * Intent keys read by onCreate; start writes both.
     */
    public static final String PATH_EXTRA = "path";
    public static final String AUTO_RESTART_EXTRA = "auto_restart";

    private String localPath;

    /**
     * 是否循环播放视频
     */
    private boolean autoRestart;

    /**
     * Opens the player with both extras set and a stand-still transition for entering.
     */
    public static void start(Activity activity, String path, boolean autoRestart) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra(PATH_EXTRA, path);
        intent.putExtra(AUTO_RESTART_EXTRA, autoRestart);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_stand_still, R.anim.activity_stand_still);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without an intent there is nothing to play, so the activity closes at once.
        if (intent == null) {
            finish();
            return;
        }
        path = intent.getStringExtra(PATH_EXTRA);
        // Looping defaults to on when the extra is absent.
        autoRestart = intent.getBooleanExtra(AUTO_RESTART_EXTRA, true);

        LogUtil.e("test", path);

        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_video_player, null);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(rootView);

        bindVideoView();

        if (path.startsWith("http://")) { // 网络视频，无缓存时先下载再播放

            localPath = FileUtil.getVideoCachePath(path);

            if (new File(localPath).exists()) {
                playVideo();
            } else {
                downloadThenPlay();
            }

        } else { // 本地视频，直接播放

            localPath = path;
            playVideo();

        }

    }

    private void bindVideoView() {
        videoView = (VideoView) findViewById(R.id.video_player);
    }

    /**
     * 播放视频
     */
    private void playVideo() {

        // localPath must be set before this runs; each branch of onCreate assigns it before
        // playing or downloading.
        videoView.setVideoPath(localPath);

        videoView.start();

        // The completion and error listeners are installed only when looping is on; with looping
        // off, neither is set here.
        if (autoRestart) {
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(final MediaPlayer mp) {
                    // Pauses 500 ms on the thread that delivers the callback, then rewinds and
                    // restarts unless the activity is closing.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!isFinishing()) {
                        mp.seekTo(0);
                        mp.start();
                    }
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    new AlertDialog.Builder(VideoPlayerActivity.this)
                            .setMessage("视频无法播放")
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .show();

                    // Returning true tells VideoView the error is handled here, so it shows no
                    // dialog of its own.
                    return true;
                }
            });

        }
    }

    private void downloadThenPlay() {

        // Targets localPath, the cache path that onCreate checks for an existing file.
        MediaUtils.downloadFile(path, localPath, new MediaUtils.DownloadCallback() {
            @Override
            public void onStart() {
                VideoPlayerActivity.this.showProgress(getString(R.string.downloading_video),
                        getString(R.string.please_wait));
            }

            @Override
            public void onFinish(boolean success) {
                // The progress dialog closes on both outcomes; a failed download shows a message
                // whose OK button closes the screen.
                VideoPlayerActivity.this.dismissProgress();
                if (success) { // 下载成功则播放
                    playVideo();
                } else {
                    new AlertDialog.Builder(VideoPlayerActivity.this)
                            .setMessage(getString(R.string.download_failed))
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .show();
                }
            }
        });
    }

}
