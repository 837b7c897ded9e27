/*
 * Shows one switch per push-notification kind, backed by a PushSettings object read from
 * RuntimePrefs. A tap writes the opposite of the switch's state into that object and sends the
 * whole object through UserApi. Only on success are the returned settings stored and the switch
 * flipped; on failure the object's field is set back. One index links switchIds, titleIds,
 * setPushSetting and isSettingOn.
 */
package cn.talvivan.android.user.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.customui.flatui.FlatToggleButton;
import cn.talvivan.model.PushSettings;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.RuntimePrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSettingFragment extends BaseFragment {
	private UserApi api;
	private PushSettings pushSettings;
	
	/**
	 * Parallel to titleIds and to the index cases in setPushSetting and isSettingOn; index 4, for
	 * example, is the photo-like setting in all four, so adding or reordering a kind means
	 * changing every one of them.
	 */
	int[] switchIds = new int[]{R.id.push_invite_comment, R.id.push_invite_interest, R.id.push_invite_join, R.id.push_photo_comment, R.id.push_photo_like, R.id.push_photo_share, R.id.push_user_focus, R.id.push_focus_live};
	int[] titleIds = new int[]{R.string.push_invite_comment, R.string.push_invite_interest, R.string.push_invite_join, R.string.push_photo_comment, R.string.push_photo_like, R.string.push_photo_share, R.string.push_user_focus, R.string.push_focus_live};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = new UserApi(getActivity());
		pushSettings = RuntimePrefs.getInstance(getActivity()).getUserNotify();
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_push_setting, container, false);
		for (int i = 0; i < switchIds.length; i++) {
			// Copied to a final local so each listener keeps its own row's index.
			final int index = i;
			setupToggleItem(view.findViewById(switchIds[i]), getString(titleIds[i]), isSettingOn(i), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Captured before the request so the reply can store prefs through it; the
					// cast requires UserSettingsActivity as the host.
					final UserSettingsActivity activity = (UserSettingsActivity) getActivity();
					final FlatToggleButton button = (FlatToggleButton) v.findViewById(R.id.switch_button);
					// Example: with the photo-like switch on (index 4), this calls setPhotoLike(0)
					// before the request; success turns the switch off, and failure writes 1 back.
					setPushSetting(index, !button.isChecked());
					api.updateNotifySettings(pushSettings, new ResponseListener() {

						@Override
						public void onResponse(int error_code, JSONObject obj, String message) throws JSONException {
							if (error_code == 0) {
								LogUtil.log("userNotify3", obj.toString());
								// The server's UserNotify string is what gets saved, not the local
								// object.
								RuntimePrefs.getInstance(activity).setUserNotify(obj.optString("UserNotify"));
								button.setChecked(!button.isChecked());
							} else {
								// not saved: the setting goes back to what the switch shows
								setPushSetting(index, button.isChecked());
							}
						}
					});
				}
			});
		}
		return view;
	}

	private void setupToggleItem(View v, String text, boolean on, View.OnClickListener listener) {
		((TextView) v.findViewById(R.id.text)).setText(text);
		((FlatToggleButton) v.findViewById(R.id.switch_button)).setChecked(on);
		v.setOnClickListener(listener);
	}

	/**
	 * Stores true as 1 and false as 0; an index outside 0 to 7 changes nothing.
	 */
	private void setPushSetting(int i, boolean value) {
		if (i == 0) {
			pushSettings.setInviteComment(value ? 1 : 0);
		}
		if (i == 1) {
			pushSettings.setInviteInterest(value ? 1 : 0);
		}
		if (i == 2) {
			pushSettings.setInviteJoin(value ? 1 : 0);
		}
		if (i == 3) {
			pushSettings.setPhotoComment(value ? 1 : 0);
		}
		if (i == 4) {
			pushSettings.setPhotoLike(value ? 1 : 0);
		}
		if (i == 5) {
			pushSettings.setPhotoShare(value ? 1 : 0);
		}
		if (i == 6) {
			pushSettings.setUserFocus(value ? 1 : 0);
		}
		if (i == 7) {
			pushSettings.setFocusLive(value ? 1 : 0);
		}
	}

	private boolean isSettingOn(int i) {
		// Any index outside 0 to 7 reads as off.
		return i == 0 ? pushSettings.getInviteComment() == 1 : i == 1 ? pushSettings.getInviteInterest() == 1 : i == 2 ? pushSettings.getInviteJoin() == 1 : i == 3 ? pushSettings.getPhotoComment() == 1
				: i == 4 ? pushSettings.getPhotoLike() == 1 : i == 5 ? pushSettings.getPhotoShare() == 1 : i == 6 ? pushSettings.getUserFocus() == 1 : i == 7 ? pushSettings.getFocusLive() == 1
						: false;
	}
}
