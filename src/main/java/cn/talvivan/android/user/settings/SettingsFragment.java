/*
 * Builds the app's settings screen, where each row layout gets a label, an optional description
 * and a click handler. onCreate must run before onCreateView, because it creates the API client,
 * the Handler and the cached PushSettings and User that the click handlers read. Toggle rows send
 * the whole PushSettings object to the server, then store the returned UserNotify string in
 * RuntimePrefs. Cache size is summed and cache files are deleted on background threads, and the
 * Handler carries each result back to rebind the cache row.
 */
package cn.talvivan.android.user.settings;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.user.AboutUsActivity;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.customui.dialog.ApkUpdateDialog;
import cn.talvivan.customui.flatui.FlatToggleButton;
import cn.talvivan.model.PushSettings;
import cn.talvivan.model.User;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.FileUtil;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.PrefsUtil;
import cn.talvivan.util.RuntimePrefs;

import eu.siacs.conversations.entities.Account;
import eu.siacs.conversations.ui.BaseListFragment;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *    app 设置主Fragment
 */
public class SettingsFragment extends BaseListFragment {
	/**
	 * Prefs key under which the system user's JSON is cached, so that later feedback clicks skip
	 * the network fetch.
	 */
	public static final String USER_KEY = "system_user";
	/**
	 * Number formats used by formatSize: two decimals, one decimal, and whole numbers.
	 */
	private static final DecimalFormat PRECISE_FORMAT = new DecimalFormat("0.00");
	private static final DecimalFormat INTEGER_FORMAT = new DecimalFormat("#");
	private static final DecimalFormat ONE_DECIMAL_FORMAT = new DecimalFormat("0.0");

	/**
	 * Kept so that background size counts can rebind this row's description after the view is
	 * built.
	 */
	private View clearBufferView;
	/**
	 * Created in onCreate, so posts run on the thread that created the fragment; background
	 * threads use it to touch views.
	 */
	private Handler handler;
	private RuntimePrefs accountManager;
	/**
	 * Snapshot of notify settings taken in onCreate; the invite toggle changes this object
	 * directly.
	 */
	private PushSettings userSettings;
	/**
	 * Captured once in onCreate; logout later reads its uuid and cid.
	 */
	private User userData;
	/**
	 * 1000 * 1024 * 1000 = 1,024,000,000 bytes, the size from which formatUnit reports GB.
	 */
	private final int GB_THRESHOLD = 1000 * 1024 * 1000;
	/**
	 * 1024 * 1024 = 1,048,576 bytes.
	 */
	private final int MEGABYTE = 1024 * 1024;

	/**
	 * Deliberately empty; this screen does no work when the backend connects.
	 */
	@Override
	public void onBackendConnected() {
	}

	private LocalBroadcastManager broadcastManager;

	private UserApi api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = new UserApi(getActivity());
		handler = new Handler();
		accountManager = RuntimePrefs.getInstance(getActivity());
		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		userSettings = accountManager.getUserNotify();
		userData = TalvivanApp.getInstance().getCurrentUser();
	}

	@Nullable
	@Override
	public View onCreateView(
			LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_settings_main, container, false);
		// Pushes PushSettingFragment into base_container and adds it to the back stack, so Back
		// returns here with the reverse animations.
		setupItem(rootView.findViewById(R.id.push_msg_layout), getString(R.string.push_message), "", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction()
						.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right)
						.replace(R.id.base_container, new PushSettingFragment())
						.addToBackStack("push")
						.commit();
			}
		});

		//隐藏“向通讯录推荐我”设置
		View setting_invite = rootView.findViewById(R.id.setting_invite_layout);
		// The row is hidden but is still bound below, so its state stays in line with the stored
		// settings.
		setting_invite.setVisibility(View.GONE);
		setupToggleItem(setting_invite, getString(R.string.setting_discoverable), userSettings.getRcmdToContact() == 1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is on the whole row, so the switch is flipped here by hand and its
				// new state is read back.
				FlatToggleButton switchButton = (FlatToggleButton) v.findViewById(R.id.switch_button);
				switchButton.setChecked(!switchButton.isChecked());
				userSettings.setRcmdToContact(switchButton.isChecked() ?1 : 0);
				api.updateNotifySettings(userSettings, new ResponseListener() {

					@Override
					public void onResponse(int status, JSONObject json, String message) throws JSONException {
						if (status == 0) {
							LogUtil.log("userNotify1", json.toString());
							// The server's UserNotify string replaces the stored copy, so the next
							// getUserNotify call reflects the server.
							accountManager.setUserNotify(json.optString("UserNotify"));
						}
					}
				});
			}
		});
		setupToggleItem(rootView.findViewById(R.id.auto_play_layout), getString(R.string.setting_auto_play), userSettings.getVideoAutoPlay() == 1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlatToggleButton switchButton = (FlatToggleButton) v.findViewById(R.id.switch_button);
				switchButton.setChecked(!switchButton.isChecked());
				// Re-reads the stored settings before the change, so any values saved since
				// onCreate, for example by the push settings screen, are kept.
				userSettings = accountManager.getUserNotify();
				userSettings.setVideoAutoPlay(switchButton.isChecked() ? 1 : 0);
				api.updateNotifySettings(userSettings, new ResponseListener() {

					@Override
					public void onResponse(int status, JSONObject json, String message) throws JSONException {
						if (status == 0) {
							LogUtil.log("userNotify2", json.toString());
							accountManager.setUserNotify(json.optString("UserNotify"));
						}
					}
				});
			}
		});

		clearBufferView = rootView.findViewById(R.id.clear_buffer_layout);
		// Placeholder description, replaced once refreshCacheSize finishes counting.
		bindItem(clearBufferView, getString(R.string.clear_buffer), "正在统计", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearCache();

			}
		});
		setupItem(rootView.findViewById(R.id.upgrade_talvivan_layout), getString(R.string.version_update), "", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					JSONObject newInfo = new JSONObject(accountManager.getVersionInfo());
					int newVersionCode = newInfo.getInt("VersionCode");
					// Defaults to the remote code, so if the package lookup fails the versions
					// compare equal and the user gets the up-to-date toast.
					int versionCode = newVersionCode;
					try {
						PackageInfo pi = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
						versionCode = pi.versionCode;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					// For example, with a remote VersionCode of 42 and an installed 42 or higher,
					// no dialog is shown.
					if (newVersionCode <= versionCode) {

						CommonUtils.showToast(getActivity(), "你已经安装了世界上最先进的达客");
					} else {
						ApkUpdateDialog d = new ApkUpdateDialog(getActivity());
						// ForceUpdate "1" makes the dialog non-cancelable and adds no cancel
						// button; any other value gets a cancel button that only dismisses it.
						if (newInfo.has("ForceUpdate") && newInfo.getString("ForceUpdate").compareTo("1") == 0) {
							d.setCancelable(false);
							d.setActivity(getActivity());
						} else {
							d.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							});
						}
						d.showUpdate("更新软件", newInfo.has("Description") ? newInfo.getString("Description") : "立刻更新来体验我们的新版本吧", "立即更新", newInfo.getString("Url"));

					}
				} catch (Exception e) {
					// Covers missing or malformed stored version info, for example an absent
					// VersionCode or Url key.
					LogUtil.e(e.toString());
				}
			}
		});
		setupItem(rootView.findViewById(R.id.evaluate_talvivan_layout), getString(R.string.evaluate_talvivan), "", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
                    Application context = getActivity().getApplication();
                    String link = "details?id=cn.talvivan.android";
                    String marketUrl = CommonUtils.getMarketUrl(context, link);
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(marketUrl));
					// NEW_TASK is set because the intent opens in another app. If startActivity
					// throws, the rating report below is skipped and its response is ignored.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					//评价达客
					api.getTalvivanEval(new ResponseListener() {
						@Override
						public void onResponse(int status, JSONObject json, String message) throws JSONException {
						}
					});
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		setupItem(rootView.findViewById(R.id.about_talvivan_layout), getString(R.string.about_talvivan), "", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AboutUsActivity.class);
				startActivity(intent);
			}
		});
		setupItem(rootView.findViewById(R.id.feedback_layout), getString(R.string.feedback), "", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the cached system user when present; otherwise it is fetched, cached under
				// USER_KEY, and then the chat is opened.
				String userJson = PrefsUtil.getUserString(getActivity(), USER_KEY);
				if (userJson != null) {
					User defaultUser = CommonUtils.fromJson(userJson, User.class);
					openChat(TalvivanApp.getInstance().getCurrentUser().getChatAccount(),defaultUser.toPicker());
				} else {
					api.getSystemUserInfo(new ResponseListener() {

						@Override
						public void onResponse(int status, JSONObject json, String message) throws JSONException {
							if (status == 0) {
								User defaultUser = CommonUtils.fromJson(json.toString(), User.class);
								PrefsUtil.putUserString(getActivity(), USER_KEY, CommonUtils.toJson(defaultUser));
								openChat(TalvivanApp.getInstance().getCurrentUser().getChatAccount(),defaultUser.toPicker());
							}
						}
					});
				}
			}
		});
		rootView.findViewById(R.id.setting_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {   		//登出
				if (TalvivanUtil.isLoggedIn()) {
					// The chat account is logged out of the connection service first, if it exists
					// locally.
					Account conversation = findAccount(TalvivanApp.getInstance().getCurrentUser().getChatAccount());
					if (conversation != null) {
						xmppConnectionService.logoutAccount(conversation);
					}
					// The server logout runs asynchronously, and local databases are cleared only
					// when it reports status 0.
					api.logout(userData.getUuid(), userData.getCid(),new ResponseListener() {

						@Override
						public void onResponse(int status, JSONObject json, String message) throws JSONException {
							if (status == 0) {
								LogUtil.log("logout success", json.toString());
								CommonUtils.clearDatabases(TalvivanApp.getInstance());
							}
						}
					});
					// Local session state is cleared right away, without waiting for the server
					// response.
					TalvivanApp.getInstance().setCurrentUser(null);
					TalvivanApp.setRedDotInfo(null);
					//清空SP
					PrefsUtil.clearUserPrefs(getActivity());
					// The flag and the broadcast let other screens notice the login change before
					// this activity finishes.
					TalvivanApp.updateFlags.put("user_login_change", true);
					BroadcastHelper.sendUserLogout(broadcastManager);
					// 关闭掉此界面
					getActivity().finish();
				}
			}
		});
		//获取缓存
		refreshCacheSize();
		return rootView;
	}

	/**
	 * Plain rows need no extra setup beyond bindItem.
	 */
	private void setupItem(View itemLayout, String text, String description, final View.OnClickListener listener) {
		bindItem(itemLayout, text, description, listener);
	}

	/**
	 * Also used to rebind the cache row, replacing its description and listener on each refresh.
	 */
	private void bindItem(View itemLayout, String text, String description, final View.OnClickListener listener) {
		((TextView) itemLayout.findViewById(R.id.text)).setText(text);
		((TextView) itemLayout.findViewById(R.id.description)).setText(description);
		itemLayout.setOnClickListener(listener);
	}

	/**
	 * Sets only the initial switch state; the listener must flip the switch itself, because clicks
	 * land on the row.
	 */
	private void setupToggleItem(View itemLayout, String text, boolean toggle, final View.OnClickListener listener) {
		((TextView) itemLayout.findViewById(R.id.text)).setText(text);
		FlatToggleButton switchButton = (FlatToggleButton) itemLayout.findViewById(R.id.switch_button);
		switchButton.setChecked(toggle);
		itemLayout.setOnClickListener(listener);
	}

	/**
	 * Sums the byte length of every file under the app cache directory and the external cache, off
	 * the UI thread, then shows the total on the cache row.
	 */
	private void refreshCacheSize() {
		new Thread() {
			@Override
			public void run() {
				long size = 0L;
				File bufferFile = new File(FileUtil.getCacheDirPath());
				if (bufferFile.exists()) {
					List<File> allFiles = new ArrayList<>();
					allFiles.add(bufferFile);
					// The external cache is counted only when the app cache directory exists.
					File externalCache = getActivity().getExternalCacheDir();
					if (externalCache != null) {
						allFiles.add(externalCache);
					}
					// Breadth-first walk: directories expand into their children at the end of the
					// list, and files add their lengths.
					while (!allFiles.isEmpty()) {
						File file = allFiles.remove(0);
						if (file.isDirectory()) {
							Collections.addAll(allFiles, file.listFiles());
						} else {
							size += file.length();
						}
					}
				}
				final long totalSize = size;
				// View updates must happen on the Handler's thread, not on this worker thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// For example, 5,242,880 bytes shows as "5MB".
						bindItem(clearBufferView, getString(R.string.clear_buffer), formatSize(totalSize) + formatUnit(totalSize), new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								clearCache();
							}
						});
					}
				});
			}
		}.start();
	}

	/**
	 * Deletes every file in the same trees that refreshCacheSize counts. Directories are only
	 * walked, not removed. A toast and a recount follow.
	 */
	private void clearCache() {
		new Thread() {
			@Override
			public void run() {
				File bufferFile = new File(FileUtil.getCacheDirPath());
				if (bufferFile.exists()) {
					List<File> allFiles = new ArrayList<>();
					allFiles.add(bufferFile);
					File externalCache = getActivity().getExternalCacheDir();
					if (externalCache != null) {
						allFiles.add(externalCache);
					}
					while (!allFiles.isEmpty()) {
						File file = allFiles.remove(0);
						if (file.isDirectory()) {
							Collections.addAll(allFiles, file.listFiles());
						} else {
							file.delete();
						}
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						CommonUtils.showToastRes(getActivity(), R.string.clear_cache_success);
						// Recounts, so the row shows what remains after deletion.
						refreshCacheSize();
					}
				});
			}
		}.start();
	}

	/**
	 * Builds the number part of the size; formatUnit supplies the unit. Whole megabytes are
	 * truncated before the GB branches divide, so for 2,147,483,648 bytes, megaByte is 2048 and
	 * the result is "2.00".
	 */
	private String formatSize(long size) {
		long megaByte = size / MEGABYTE;
		String stringSize;
		// Above 9999 MB, one decimal is used; for example, 10,240 MB gives "10.0".
		if (megaByte > 9999) {
			stringSize = ONE_DECIMAL_FORMAT.format(megaByte / 1024.0);
		} else if (size >= GB_THRESHOLD) {
			stringSize = PRECISE_FORMAT.format(megaByte / 1024.0);
		} else if (megaByte > 1) {
			stringSize = INTEGER_FORMAT.format(megaByte);
		} else if (size > 1000 * 1024) {
			stringSize = PRECISE_FORMAT.format(size / (double) MEGABYTE);
		} else if (size > 1024) {
			stringSize = INTEGER_FORMAT.format(size / 1024);
		} else if (size > 1000) {
			stringSize = PRECISE_FORMAT.format(size / 1024.0);
		} else {
			stringSize = INTEGER_FORMAT.format(size);
		}
		return stringSize;
	}

	/**
	 * Chooses the unit from the same byte count. For example, 500 bytes gives "B", and 1,500,000
	 * bytes gives "MB".
	 */
	private String formatUnit(long size) {
		String unit;
		if (size >= GB_THRESHOLD) {
			unit = "GB";
		} else if (size >= 1000 * 1024) {
			unit = "MB";
		} else if (size >= 1000) {
			unit = "KB";
		} else {
			unit = "B";
		}
		return unit;
	}
}
