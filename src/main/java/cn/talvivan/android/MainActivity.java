package cn.talvivan.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.android.plan.InviteDetailActivity;
import cn.talvivan.android.tourpic.PhotoDetailActivity;
import cn.talvivan.android.user.LoginActivity;
import cn.talvivan.api.InviteApi;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.customui.dialog.ApkUpdateDialog;
import cn.talvivan.model.UserStats;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.PrefsUtil;
import cn.talvivan.util.RuntimePrefs;

import com.igexin.sdk.PushManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends PortraitActivity {

    public static final int MSG_TOUR_PIC = 1;
    public static final int MSG_PLAN = 2;
    public static final int MSG_USER_EVAL = 3;
    public static final int MSG_UPDATE_CHECK = 4;
    public static final int MSG_REFRESH_REDDOT = 5;
    public static final int MSG_LOGIN =  6;
    public static final int MSG_CHAT = 7;

    public static final String JUMP_PAGE_KEY = "key_jump_page";
    public static final String TOUR_PIC_PAGE = "tour_pic";
    public static final String ME_NOTIFY_PAGE = "me_notify";
    public static final String CHAT_PAGE = "chat";
    public static final String PLAN_DETAIL_PAGE = "plan_detail";
    public static final String TOURPIC_DETAIL_PAGE = "tourpic_detail";
    public static final String USER_EVAL_PAGE = "user_eval";
    public static final String PLAN_EVAL_PAGE = "plan_eval";
    public static final String WEB_PAGE = "web";
    public static final String INVITE_DETAIL_PAGE = "invite_detail";

    public static final String EXTRA_ID_KEY = "id";

    public static final String FIRST_PAGE_LAUNCHED_KEY = "first_page_launched";
    public static final int BACK_PRESS_INTERVAL_MS = 2000;

    private long lastBackPressTime;

    public static Handler messageHandler;

    private InviteApi requestClient;
    private LocalBroadcastManager localBroadcastManager;

    private MainTabsFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RuntimePrefs rtPrefs = RuntimePrefs.getInstance(TalvivanApp.getInstance());
        rtPrefs.incrementLaunchTimes();
        rtPrefs.recordFirstLaunch();
        rtPrefs.recordLaunch();

        SplashActivity.launch(this);

        //个推开始运行
        PushManager.getInstance().initialize(getApplicationContext());

        TalvivanApp.getInstance().startLocation();

        TalvivanApp.getInstance().loadInitialData();
        TalvivanApp.isUpdating = false;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        requestClient = new InviteApi(this);

        checkForUpdate();

        FragmentManager fm = getSupportFragmentManager();
        mainFragment = (MainTabsFragment) fm.findFragmentById(R.id.main_root);
        if (mainFragment == null) {
            mainFragment = new MainTabsFragment();
            FragmentTransaction tx = fm.beginTransaction();
            tx.add(R.id.main_root, mainFragment);
            tx.commit();
        }

        messageHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOGIN:
                        Intent login = new Intent(MainActivity.this, LoginActivity.class);
                        MainActivity.this.startActivity(login);
                        break;
                    case MSG_UPDATE_CHECK:
                        TalvivanUtil.openRegister(MainActivity.this);
                        break;
                    case MSG_REFRESH_REDDOT:
                        fetchRedDot();
                        break;
                    case MSG_CHAT:
                        mainFragment.selectTab(3);
                        mainFragment.refreshChatDelayed();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
        handleJumpIntent();
        fetchRedDot();
    }

    private void handleJumpIntent()
    {
        Intent intent = getIntent();
        LogUtil.e("type : "+intent.getStringExtra(JUMP_PAGE_KEY));

        if(intent != null && intent.hasExtra(JUMP_PAGE_KEY)) {
            String type = intent.getStringExtra(JUMP_PAGE_KEY);
            if(type.equals(TOUR_PIC_PAGE)) {
                TalvivanUtil.openNotifySettings(this, 1);
            }
            else if(type.equals(ME_NOTIFY_PAGE)) {
                TalvivanUtil.openNotifySettings(this, 0);
            }
            else if(type.equals(CHAT_PAGE)) {
                LogUtil.info("jump to chat");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        postMessage(MSG_CHAT);
                    }
                }, 20);

            }
            else if(type.equals(PLAN_DETAIL_PAGE)) {
                String activId = intent.getStringExtra("extra_msg_id");
                if(!activId.isEmpty()) {
                    ActivDetailActivity.startById(this, activId);
                }
            }
            else if(type.equals(TOURPIC_DETAIL_PAGE)) {
                String mediaId = intent.getStringExtra("extra_msg_id");
                if(!mediaId.isEmpty()) {
                    PhotoDetailActivity.startWithId(this,mediaId);
                }
            }
            else if(type.equals(PLAN_EVAL_PAGE)) {
                String planId = intent.getStringExtra("PlanGuid");
                if(!planId.isEmpty()) {

                }
            }
            else if(type.equals(WEB_PAGE)) {
                String title = intent.getStringExtra("WebTitle");
                String url = intent.getStringExtra("Url");
                TalvivanUtil.openWebPage(getApplicationContext(), title, url);
            }
            else if(type.equals(INVITE_DETAIL_PAGE)) {
                String msgId = intent.getStringExtra("extra_msg_id");
                if(msgId != null) {
                    InviteDetailActivity.start(this, msgId);
                }
            }
        }

        TalvivanUtil.handleDeepLink(this, intent);
    }

    private String extractHashtag() {
        String content = CommonUtils.getClipboardText(this);
        String hashtag = null;
        String regex = "[【】，。！？；：“”‘’\\s\\S\\u4E00-\\u9FA5]*【示例应用】[【】，。！？；：“”‘’\\s\\S\\u4E00-\\u9FA5]*#([a-zA-Z0-9]+)#[【】，。！？；：“”‘’\\s\\S\\u4E00-\\u9FA5]*";
        if (content != null) {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(content);
            if (matcher.find() && matcher.groupCount() > 0) {
                hashtag = matcher.group(1);
            }
        }
        return hashtag;
    }

    private void checkForUpdate()
    {
        try {
            JSONObject updateInfo = new JSONObject(RuntimePrefs.getInstance(this).getVersionInfo());
            int serverVerCode = updateInfo.getInt("VersionCode");
            int localVerCode = serverVerCode;
            try {
                localVerCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            Long today = System.currentTimeMillis();
            int days3 = 1000*60*60*24*3;

            if(serverVerCode > localVerCode )
            {
                ApkUpdateDialog dlg = new ApkUpdateDialog(this);
                //强制更新
                if(updateInfo.has("ForceUpdate") && updateInfo.getString("ForceUpdate").compareTo("1") == 0)
                {
                    dlg.setCancelable(false);
                    dlg.setActivity(this);
                }
                else
                {
                    if(today == null)
                        return;

                    Long lastDate = PrefsUtil.getSystemLong(this.getApplicationContext(), "CheckDate");
                    if(lastDate == null)
                    {
                        PrefsUtil.putSystemLong(this.getApplicationContext(), "CheckDate", today);
                    }
                    else
                    {
                        if(today - lastDate < days3)
                            return;
                    }

                    dlg.setButton(DialogInterface.BUTTON_NEGATIVE, this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }

                String title = this.getResources().getString(R.string.software_update);
                String contents =updateInfo.has("Description")?updateInfo.getString("Description"):getResources().getString(R.string.immedia_update_desc);
                String btntext = getResources().getString(R.string.immedia_update);

                dlg.showUpdate(title, contents, btntext, updateInfo.getString("Url"));
                PrefsUtil.putSystemLong(this.getApplicationContext(), "CheckDate", today);

            }

        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        if(getIntent() != null && getIntent().hasExtra(JUMP_PAGE_KEY)) {
            LogUtil.info("has target");
            String type = getIntent().getStringExtra(JUMP_PAGE_KEY);
            if (type.equals(CHAT_PAGE)) {
                postMessage(MSG_CHAT);
                setIntent(null);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        LogUtil.e("onNewIntent!");
        handleJumpIntent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Instance state is not saved.
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if(mainFragment != null) {
            mainFragment.refreshChat();
        }

        super.onDestroy();
    }

    private void fetchRedDot() {
        if(TalvivanUtil.isLoggedIn()) {
            TalvivanApp.isRunning = false;

            UserApi api = new UserApi(MainActivity.this);
            api.getRedDot(new ResponseListener() {
                @Override
                public void onResponse(int statusCode, JSONObject response, String message) throws JSONException {
                    TalvivanApp.isRunning = true;

                    if(statusCode == 0 ) {
                        LogUtil.json("reddot",response);

                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        UserStats stats = gson.fromJson(response.toString(), UserStats.class);


                        LogUtil.e("RedDot", "LocalLeisureNum:" + stats.getLocalLeisureNum());
                        LogUtil.e("RedDot", "MsgNum:" + stats.getMsgNum());
                        LogUtil.e("RedDot", "FocusNum:" + stats.getFocusNum());
                        LogUtil.e("RedDot", "NotifyNum:" + stats.getNotifyNum());
                        LogUtil.e("RedDot", "FocusTime:" + stats.getFocusTime());
                        LogUtil.e("RedDot", "FocusContent:" + stats.getFocusContent());
                        LogUtil.e("RedDot", "NotifyTime:" + stats.getNotifyTime());
                        LogUtil.e("RedDot", "NotifyContent:" + stats.getNotifyContent());
                        LogUtil.e("RedDot", "MyselfNum:" + stats.getMyselfNum());
                        LogUtil.e("RedDot", "TicketNum:" + stats.getTicketNum());
                        TalvivanApp.setRedDotInfo(stats);

                        BroadcastHelper.sendReddotUpdated(localBroadcastManager);
                    }
                }
            });

        }
    }

    public static void postMessage(int msg)
    {
        if(messageHandler != null)
            messageHandler.sendEmptyMessage(msg);
    }

    @Override
    public void onBackPressed() {
        if(System.currentTimeMillis() - lastBackPressTime > BACK_PRESS_INTERVAL_MS) {
            Toast.makeText(this, R.string.exit_toast, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /** The card page ("go with") has opened: its tab host shows the one-time hint. */
    public void onSwipePageShown() {
        HomeTabsFragment tabs = findHomeTabs();
        if (tabs != null) {
            tabs.showMatchRemindOnce();
        }
    }

    /** Both sides want to go together: the tab host shows the match. */
    public void showMatched(cn.talvivan.model.InterestRecord interest) {
        HomeTabsFragment tabs = findHomeTabs();
        if (tabs != null) {
            tabs.showMatchPopup(interest);
        }
    }

    private HomeTabsFragment findHomeTabs() {
        for (android.support.v4.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeTabsFragment) {
                return (HomeTabsFragment) fragment;
            }
        }
        return null;
    }
}
