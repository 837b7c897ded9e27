package cn.talvivan.android.user;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import cn.talvivan.android.R;
import cn.talvivan.customui.dialog.ApkUpdateDialog;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.RuntimePrefs;
import org.json.JSONObject;

/**
 * The update row of SettingActivity: compares the stored newest version with the installed one and offers the download when it is newer.
 */
class VersionUpdateClickListener implements View.OnClickListener {
    private final SettingActivity host;

    VersionUpdateClickListener(SettingActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        try {
            JSONObject newInfo = new JSONObject(RuntimePrefs.getInstance(host).getVersionInfo());
            int newVersionCode = newInfo.getInt("VersionCode");
            int versionCode = newVersionCode;
            try {
                PackageInfo pi = host.getPackageManager().getPackageInfo(host.getPackageName(), 0);
                versionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.e(e.toString());
            }
            if (newVersionCode <= versionCode) {
                CommonUtils.showToast(host, "已是最新版本");
                return;
            }
            ApkUpdateDialog dialog = new ApkUpdateDialog(host);
            if ("1".equals(newInfo.optString("ForceUpdate"))) {
                dialog.setCancelable(false);
                dialog.setActivity(host);
            } else {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, host.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                    }
                });
            }
            dialog.showUpdate("更新软件", newInfo.optString("Description", "立刻更新来体验我们的新版本吧"), "立即更新", newInfo.getString("Url"));
        } catch (Exception e) {
            // Nothing stored yet, or no VersionCode/Url in it: there is no update to offer.
            CommonUtils.showToast(host, "已是最新版本");
        }
    }
}
