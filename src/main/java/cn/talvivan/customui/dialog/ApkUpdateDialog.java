/*
 * Shows an update prompt whose button downloads an APK over HTTP GET on a background thread into a
 * file on external storage, then opens that file with the system installer. showUpdate builds and
 * shows the prompt, and its button calls startDownload, which prepares a horizontal ProgressDialog
 * and hands off to downloadApk. The worker thread streams the response to disk and updates
 * progress. The shared downloading flag, cleared by the cancel button, stops the copy loop and
 * blocks installation. Completion and failure are posted through the Handler, so dismissing,
 * toasting and installApk run on the thread that constructed the dialog.
 */
package cn.talvivan.customui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import cn.talvivan.android.TalvivanApp;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkUpdateDialog extends AlertDialog {

    /**
     * Named booleans passed to dialog setters and stored into downloading.
     */
    protected static final boolean ENABLED_FLAG = true;
    protected static final boolean DISABLED_FLAG = false;

    private ProgressDialog progressDialog;
    private Context context;
    private Activity activity;
    // 是否正在下载
    private boolean downloading = true;
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so Runnables posted
     * from the download thread run there.
     */
    private Handler handler = new Handler();

    public ApkUpdateDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Pressing the positive button closes this prompt, as AlertDialog buttons do, and then starts
     * the download from url.
     */
    public void showUpdate(String title, String message, String okText, final String url) {
        setTitle(title);
        setMessage(message);
        setButton(DialogInterface.BUTTON_POSITIVE, okText, new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startDownload(url);
            }
        });
        show();
    }

    /**
     * 开始下载
     */
    private void startDownload(final String url) {
        // A new ProgressDialog is built on each call and replaces the previous reference, which
        // the worker thread and posted Runnables then use.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在下载，请稍后...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Touches outside do not dismiss it, so the negative button is the only way out offered
        // here.
        progressDialog.setCanceledOnTouchOutside(DISABLED_FLAG);
        // A null format hides the current/max counter and leaves only the percentage.
        progressDialog.setProgressNumberFormat(null);
        // If an Activity was supplied through setActivity, the process exits here and the next
        // line never runs. Otherwise clearing the flag makes the worker loop stop after its
        // current chunk and skip installation.
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消下载", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (activity != null) {
                    System.exit(0);
                }
                downloading = DISABLED_FLAG;
            }
        });

        downloadApk(url);
    }

    /**
     * Supplying an Activity makes the cancel button in startDownload exit the process.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 开始下载apk
     */
    private void downloadApk(final String url) {
        // Shown on the calling thread before the worker starts, so progress updates have a visible
        // dialog.
        progressDialog.show();
        new Thread() {

            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL mUrl = new URL(url);
                    conn = (HttpURLConnection) mUrl.openConnection();
                    conn.setRequestMethod("GET");
                    conn.connect();
                    // The value is -1 when the server sends no length. That case still downloads,
                    // only with no progress shown. A length of exactly 0 skips the download.
                    long length = conn.getContentLength();
                    if (length != 0) {
                        is = conn.getInputStream();
                        // installApk rebuilds this same path, so both must use the same directory
                        // and file name.
                        File file = new File(Environment.getExternalStorageDirectory(), TalvivanApp.getApkFileName());
                        fos = new FileOutputStream(file);
                        int count = 0;
                        byte[] buffer = new byte[1024];
                        int readCount = 0;
                        progressDialog.setProgress(0);
                        // read returns -1 at end of stream, which ends the loop.
                        while ((count = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                            readCount += count;
                            if (length > 0) {
                                // A float is used so readCount * 100 cannot overflow int. For
                                // example, 512000 of 1024000 bytes gives 51200000 / 1024000 = 50
                                // percent.
                                progressDialog.setProgress((int) ((readCount * 100.0f) / length));
                            }
                            // Checked after each 1024-byte chunk is written, so a cancel leaves a
                            // partial file on disk.
                            if (!downloading) break;
                        }

                        // The file is closed before installation is triggered. The finally block
                        // closes both streams again, and closeQuietly absorbs any error from that.
                        is.close();
                        fos.close();

                        // A cancelled download is never installed.
                        if (downloading) {
                            onDownloadFinished();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Any IOException from connecting, reading or writing ends here. The progress
                    // dialog is dismissed and the toast is shown on the Handler's thread.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                } finally {
                    // Runs after both success and failure. The streams may be null or already
                    // closed.
                    closeQuietly(is);
                    closeQuietly(fos);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }

        }.start();
    }

    /**
     * 下载结束
     */
    private void onDownloadFinished() {
        // Called from the worker thread, so the UI work is posted to the Handler.
        handler.post(new Runnable() {

            @Override
            public void run() {
                progressDialog.cancel();
                installApk();
            }
        });
    }

    /**
     * 安装apk
     */
    private void installApk() {
        // ACTION_VIEW with the package-archive MIME type asks the system to open the file written
        // by downloadApk for installation.
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), TalvivanApp.getApkFileName())), "application/vnd.android.package-archive");
        context.startActivity(install);
    }

    /**
     * A null-tolerant close that ignores IOException, so cleanup in finally cannot throw.
     */
    private void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

}
