/*
 * Runs a hold-to-record video screen on the yixia recorder: pressing the controller starts a
 * segment, a repeating handler message draws the MediaObject's duration on the progress bar, and
 * releasing either discards the segment or stops and starts encoding. A segment is discarded when
 * the finger was slid above the button or when it is shorter than minRecordDuration. A delayed
 * MSG_SAVE_VIDEO stops and encodes on its own once maxRecordDuration would be reached. When
 * encoding completes, finishWithResult returns the temp video as a file URI; otherwise the
 * RESULT_CANCELED set in onCreate stands. The flags touchStarted, cancelling, recording and paused
 * are shared by the touch listener, the handler and the lifecycle methods.
 */
package cn.talvivan.android.tourpic;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talvivan.android.BaseActivity;
import cn.talvivan.android.R;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.FileUtil;
import cn.talvivan.util.LogUtil;

import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.File;

public class VideoRecorderActivity extends BaseActivity {

    /**
     * Both limits are milliseconds compared with getDuration(). A release before 3000 ms throws
     * the segment away with a toast, and 10000 ms is the progress bar's maximum and the automatic
     * stop point.
     */
    public static final int minRecordDuration = 3000;
    public static final int maxRecordDuration = 10000;

    /** 预览控件 */
    private SurfaceView previewView;
    /** 控制开始和停止按钮 */
    private ImageView controllerView;
    private RelativeLayout bottomLayout;
    /** 进度条 */
    private ProgressBar progressBar;
    /**
     * Shown while the button is held, telling the user to slide up to cancel.
     */
    private TextView slideHintView;
    /**
     * Shown instead of the slide hint while the finger is above the button, meaning a release will
     * cancel.
     */
    private TextView releaseHintView;
    private Drawable normalIcon;
    private Drawable pressedIcon;
    /** 视频录制对象 */
    private com.yixia.camera.MediaRecorderBase mediaRecorder;
    /** 视频对象 */
    private com.yixia.camera.model.MediaObject mediaObject;

    /** 是否已经触摸开始 */
    private boolean touchStarted = false;
    /**
     * True while the finger is above the controller's top edge; it decides whether ACTION_UP
     * discards the segment.
     */
    private boolean cancelling = false;
    private boolean created;
    /**
     * Keeps the 30 ms progress refresh loop going and tells ACTION_UP that a segment is in
     * progress.
     */
    private volatile boolean recording;
    /**
     * Set once the recorder has been released in stopRecording and cleared after each prepare().
     */
    private volatile boolean paused;
    private int controllerSize;
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        created = false;
        super.onCreate(savedInstanceState);

        // Keeps the display awake while the user holds the button to record.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        load();
        initViews();

        created = true;
        // Only finishWithResult replaces this with RESULT_OK, so any other exit reports a cancel.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The parser is freed before it is initialized, so each resume starts a fresh one; onPause
        // frees it again.
        UtilityAdapter.freeFilterParser();
        UtilityAdapter.initFilterParser();
        if (mediaRecorder == null)
            initRecorder();
        else {
            // The recorder was released on pause, so it is prepared again while keeping the same
            // MediaObject and its earlier segments.
            mediaRecorder.prepare();
            paused = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends any segment in progress; when a recorder exists, stopRecording also releases it and
        // sets paused.
        stopRecording();
        UtilityAdapter.freeFilterParser();
        if (!paused && mediaRecorder != null)
            mediaRecorder.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removes the last recorded part when the screen goes away; failures are only printed
            // so destruction goes on.
            discardLastSegment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void load() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        controllerSize = CommonUtils.dipToPx(this, 64);
    }

    private void initViews() {
        setContentView(R.layout.activity_video_recorder);

        previewView = (SurfaceView) findViewById(R.id.record_preview);
        progressBar = (ProgressBar) findViewById(R.id.record_progress);
        controllerView = (ImageView) findViewById(R.id.record_controller);
        controllerView.setOnTouchListener(touchListener);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        slideHintView = (TextView) findViewById(R.id.record_cancel_promote_slide);
        releaseHintView = (TextView) findViewById(R.id.record_cancel_promote_release);

        // Because the maximum is in milliseconds, the refresh can pass getDuration() straight to
        // setProgress.
        progressBar.setMax(maxRecordDuration);
        layoutPreview();
    }

    private void initRecorder() {

        mediaRecorder = new com.yixia.camera.MediaRecorderNative();
        mediaRecorder.setOnErrorListener(recordErrorListener);
        mediaRecorder.setOnEncodeListener(encodeListener);

        File videoFolder = new File(FileUtil.getVideoDir());
        // Creates the video directory when the check fails, so the output path below has a parent.
        if (!com.yixia.camera.util.FileUtils.checkFile(videoFolder))
            videoFolder.mkdirs();
        // The current time in milliseconds names the output, so each new recorder gets its own
        // path under FileUtil.getVideoDir().
        String videoName = String.valueOf(System.currentTimeMillis());
        mediaObject = mediaRecorder.setOutputDirectory(videoName, FileUtil.getVideoDir() + videoName);
        mediaRecorder.setSurfaceHolder(previewView.getHolder());
        mediaRecorder.prepare();
        paused = false;
    }

    private void startRecording() {
        // The UI enters the recording state only if startRecord() returns a part. The recording
        // flag must be set before the refresh message is sent, or the loop would stop after one
        // pass.
        if (mediaRecorder == null || mediaRecorder.startRecord() != null) {
            recording = true;

            controllerView.setImageResource(R.drawable.record_control_pressed);
            if (uiHandler != null) {
                uiHandler.removeMessages(MSG_REFRESH_PROGRESS);
                uiHandler.sendEmptyMessage(MSG_REFRESH_PROGRESS);
                uiHandler.removeMessages(MSG_SAVE_VIDEO);
                // Schedules the automatic stop for when the cap is reached. If getDuration() returns 4000,
                // MSG_SAVE_VIDEO fires after 6000 ms. Removing it first keeps only one pending
                // stop.
                uiHandler.sendEmptyMessageDelayed(MSG_SAVE_VIDEO, maxRecordDuration - mediaObject.getDuration());
            }
        }
    }

    /**
     * Resets the button image, stops and releases the recorder, hides both hints and cancels the
     * automatic stop. It also clears touchStarted, so the next ACTION_DOWN is accepted.
     */
    private void stopRecording() {
        recording = false;

        controllerView.setImageResource(R.drawable.record_control_normal);
        if (mediaRecorder != null) {
            mediaRecorder.stopRecord();
            mediaRecorder.release();
            paused = true;
        }

        slideHintView.setVisibility(View.INVISIBLE);
        releaseHintView.setVisibility(View.INVISIBLE);
        uiHandler.removeMessages(MSG_SAVE_VIDEO);
        getRecordedDuration();
        touchStarted = false;
    }

    private void finishWithResult() {
        // Only an existing temp video file yields RESULT_OK with its file URI under the "URI"
        // extra. Otherwise a failure toast is shown and the screen finishes as cancelled.
        File fileVideo = new File(mediaObject.getOutputTempVideoPath());

        LogUtil.e("test", "mMediaObject getOutputTempVideoPath : " + mediaObject.getOutputTempVideoPath());
        LogUtil.e("test", "file exists : " + fileVideo.exists());
        if (fileVideo.exists()) {
            Intent intent = getIntent();
            intent.putExtra("URI", Uri.fromFile(fileVideo).toString());
            setResult(RESULT_OK, intent);
        } else {
            CommonUtils.showToastRes(this, R.string.toast_record_video_failed);
        }
        finish();
    }

    /**
     * what codes for uiHandler: a progress repaint, and the automatic stop-and-encode at the
     * length cap.
     */
    private static final int MSG_REFRESH_PROGRESS = 0;
    private static final int MSG_SAVE_VIDEO = 1;

    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_PROGRESS:
                    if (!isFinishing()) {
                        // 每30毫秒刷新一次控件,以达到平滑的效果
                        if (progressBar != null) {
                            // 设置进度
                            int duration = mediaObject.getDuration();
                            // While cancelling, the bar moves the duration to secondary progress.
                            // For example 4000 ms becomes progress 0 and secondary 4000, marking
                            // the segment as about to be discarded.
                            if (cancelling) {
                                // Clear
                                progressBar.setProgress(0);
                                progressBar.setSecondaryProgress(duration);
                            } else {
                                progressBar.setProgress(duration);
                                progressBar.setSecondaryProgress(0);
                            }
                        }
                        // Reposts itself every 30 ms only while recording, so a stop or release
                        // ends the loop after one more repaint.
                        if (recording)
                            sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, 30);
                    }
                    break;
                case MSG_SAVE_VIDEO:
                    // Disables the button so no new press starts a segment during encoding;
                    // onEncodeError turns it back on.
                    controllerView.setEnabled(false);
                    stopRecording();
                    mediaRecorder.startEncoding();
                    break;
            }
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Without a recorder the event is not consumed, so nothing about recording changes.
            if (VideoRecorderActivity.this.mediaRecorder == null)
                return false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A second ACTION_DOWN during the same hold is swallowed, so startRecording
                    // runs once per press.
                    if (touchStarted) {
                        return true;
                    }
                    recording = true;
                    // Once getDuration() reaches maxRecordDuration, a new press is consumed but nothing
                    // starts.
                    if (mediaObject.getDuration() < maxRecordDuration) {
                        startRecording();
                        slideHintView.setVisibility(View.VISIBLE);
                        touchStarted = true;
                    } else {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A cancelled release only stops the recorder without releasing it, then
                    // resetRecordingState deletes the segment and clears the hints.
                    if (cancelling) {
                        mediaRecorder.stopRecord();
                        resetRecordingState();
                    } else if (recording) {
                        // A release at 2500 ms deletes the segment and shows the too-short toast;
                        // a release at 3500 ms stops and starts encoding, and onEncodeComplete
                        // then finishes the screen.
                        if (mediaObject.getDuration() < minRecordDuration) {
                            mediaRecorder.stopRecord();
                            resetRecordingState();
                            CommonUtils.showToastRes(VideoRecorderActivity.this,
                                    R.string.toast_record_video_too_short);
                        } else {
                            stopRecording();
                            mediaRecorder.startEncoding();
                        }
                    }
                    recording = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // getY() is relative to the controller, so a negative value means the finger
                    // is above its top edge.
                    if (event.getY() < 0) {
                        // Hint visibility changes only when crossing the edge, not on every move
                        // event.
                        if (!cancelling) {
                            releaseHintView.setVisibility(View.VISIBLE);
                            slideHintView.setVisibility(View.INVISIBLE);
                        }
                        cancelling = true;
                    } else {
                        if (cancelling) {
                            releaseHintView.setVisibility(View.INVISIBLE);
                            slideHintView.setVisibility(View.VISIBLE);
                        }
                        cancelling = false;
                    }
                    break;
            }
            return true;
        }

    };

    private com.yixia.camera.MediaRecorderBase.OnEncodeListener encodeListener = new com.yixia.camera.MediaRecorderBase.OnEncodeListener() {

        @Override
        public void onEncodeStart() {
        }

        @Override
        public void onEncodeComplete() {
            LogUtil.e("test", "onEncodeComplete!");
            // Encoding has written the temp video, so the result can now be returned and the
            // screen closed.
            finishWithResult();
        }

        @Override
        public void onEncodeError() {
            LogUtil.e("test", "onEncodeError");
            // Drops the current segment, turns the button back on and prepares the recorder again,
            // so the user can record once more.
            resetRecordingState();
            controllerView.setEnabled(true);
            if (mediaRecorder != null) {
                mediaRecorder.prepare();
                paused = false;
            }
        }

        @Override
        public void onEncodeProgress(int percent) {
        }
    };
    /**
     * 录制错误监听器
     */
    com.yixia.camera.MediaRecorderBase.OnErrorListener recordErrorListener = new com.yixia.camera.MediaRecorderBase.OnErrorListener() {
        @Override
        public void onVideoError(int what, int extra) {
            // Video errors are only logged; the recording state is left as it is.
            LogUtil.e("Record video error!");
        }

        @Override
        public void onAudioError(int what, String extra) {
        }
    };

    private int getRecordedDuration() {
        // Returns 0 while the activity is finishing or before a MediaObject exists.
        if (isFinishing() || mediaObject == null)
            return 0;
        return mediaObject.getDuration();
    }

    /**
     * 调整预览区域及底部控件的位置与尺寸
     */
    private void layoutPreview() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // 顶部偏移
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        // Places the bottom controls one screen width down, just below a square region; on a 1080
        // px wide screen the margin is 1080.
        layoutParams.topMargin = displayMetrics.widthPixels;
        // 顶部偏移

        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) slideHintView.getLayoutParams();
        // Puts the slide hint 120 px above the bottom controls, for example at 960 on a 1080 px
        // screen.
        layoutParams3.topMargin = displayMetrics.widthPixels - 120;
        // 预览区域宽度
        int width = displayMetrics.widthPixels;
        // 预览区域高度根据指定比例运算得出
        int height = width * 4 / 3;
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) previewView.getLayoutParams();
        layoutParams2.width = width;
        layoutParams2.height = height;
        previewView.setLayoutParams(layoutParams2);
    }

    private void resetRecordingState() {
        // Cancels the automatic stop first, so a pending MSG_SAVE_VIDEO cannot encode after the
        // segment is gone.
        uiHandler.removeMessages(MSG_SAVE_VIDEO);
        discardLastSegment();
        cancelling = false;
        touchStarted = false;
        controllerView.setImageResource(R.drawable.record_control_normal);
        slideHintView.setVisibility(View.INVISIBLE);
        releaseHintView.setVisibility(View.INVISIBLE);
        // Repaints once right away, because the refresh loop may already have stopped and the bar
        // must show the shorter duration.
        uiHandler.sendEmptyMessage(MSG_REFRESH_PROGRESS);
    }

    private void discardLastSegment() {
        if (mediaObject != null) {
            // Only the current part is removed, so earlier segments in the MediaObject stay in the
            // recording.
            com.yixia.camera.model.MediaObject.MediaPart videoSegment = mediaObject.getCurrentPart();
            if (videoSegment != null) {
                mediaObject.removePart(videoSegment, true);
                // Sends a repaint so the progress bar drops by the removed segment's length.
                if (uiHandler != null)
                    uiHandler.sendEmptyMessage(MSG_REFRESH_PROGRESS);
            }
        }
    }

}
