/*
 * Shows the splash layout full screen. After two seconds a timer posts to a handler on the main
 * thread, which opens FirstLaunchActivity when the launch count is exactly 1 and then finishes the
 * splash. onDestroy cancels the timer and drops any pending message, so a closed splash starts
 * nothing.
 */
package cn.talvivan.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cn.talvivan.util.RuntimePrefs;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {
    private Handler splashHandler;
    private Timer splashTimer;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);

        // Created in onCreate on the main thread, so handleMessage runs there even though the
        // timer fires on its own thread.
        splashHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                RuntimePrefs rtPrefs = RuntimePrefs.getInstance(SplashActivity.this);
                // E.g. a count of 1 opens FirstLaunchActivity, while 2 or more only finishes the
                // splash.
                boolean firstLaunch = rtPrefs.getLaunchTimesCount() == 1;

                if(firstLaunch) {
                    Intent intent = new Intent(SplashActivity.this, FirstLaunchActivity.class);
                    SplashActivity.this.startActivity(intent);
                }

                SplashActivity.this.finish();
            }
        };

        splashTimer = new Timer();
        // Fires once, 2000 ms after onCreate, and sends message 0, the same code that onDestroy
        // removes.
        splashTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                splashHandler.sendEmptyMessage(0);
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        if (splashHandler != null) {
            splashHandler.removeMessages(0);
        }
        super.onDestroy();
    }
}
