/*
 * Shows settings for another user, whose JSON argument is decoded into a RecommendedUser. When
 * that user's focus type is 1 it also shows a remark-name entry and an unfollow button. A report
 * entry is always shown, and a switch mutes the user through UserApi. The remark and report
 * entries push their fragments over this one onto the back stack, and onResume restores the title
 * when this fragment shows again. The mute switch mirrors quietStatus, which starts at 0 and takes
 * the IsQuiet value of each server reply. Unfollowing broadcasts the changed user and closes the
 * activity.
 */
package cn.talvivan.android.user.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.customui.flatui.FlatToggleButton;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherUserSettingsFragment extends eu.siacs.conversations.ui.BaseListFragment {
	public static final String ARG_USER = "user";

	public static OtherUserSettingsFragment newInstance(String userWrapper) {
		OtherUserSettingsFragment fragment = new OtherUserSettingsFragment();
		Bundle args = new Bundle();
		args.putString(ARG_USER, userWrapper);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onBackendConnected() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Gson returns null for a null string; onCreateView then binds nothing and returns the
		// bare layout.
		user = new Gson().fromJson(getArguments().getString(ARG_USER), RecommendedUser.class);
		api = new UserApi(getActivity());
		broadcastManager =LocalBroadcastManager.getInstance(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The cast ties this fragment to OtherUserSettingsActivity; any other host throws
		// ClassCastException. Because this runs in onResume, the title and header are set again
		// each time a pushed remark or report fragment is popped.
		OtherUserSettingsActivity activity = (OtherUserSettingsActivity) getActivity();
		activity.setTitle(R.string.setting);
		activity.resetHeader();
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_other_user_settings, container, false);
		if (user != null) {
			followButton = (Button) view.findViewById(R.id.follow);
			View outerLayout = view.findViewById(R.id.outer_lay_set_remark);
			if (user.getFocusType() == 1) {
				outerLayout.setVisibility(View.VISIBLE);
				followButton.setVisibility(View.VISIBLE);
			}else {
				outerLayout.setVisibility(View.GONE);
				followButton.setVisibility(View.GONE);
			}
			// Name and description are passed as empty strings, which clears the item's TextViews;
			// the view is kept in remarkLayout so the unfollow reply can hide it.
			setupItem(remarkLayout = view.findViewById(R.id.set_remark_layout), "", "", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FragmentManager fm = getFragmentManager();
					RemarkNameFragment f = RemarkNameFragment.newInstance(user.getUuid(), user.getUser().getNick());
					fm.beginTransaction().setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right).replace(R.id.base_container, f)
							.addToBackStack("push").commit();
				}
			});
			setupItem(view.findViewById(R.id.report_layout), "", "", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FragmentManager fm = getFragmentManager();
					// Report type 0, the user's uuid as the guid and no images, whereas the
					// activity's report mode takes all three from the intent.
					ReportUserFragment f = ReportUserFragment.newInstance(0,user.getUuid(),null);
					fm.beginTransaction().setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right).replace(R.id.base_container, f)
							.addToBackStack("push").commit();
				}
			});
			View shieldingLayout = view.findViewById(R.id.shielding_layout);
			switchButton = (FlatToggleButton) view.findViewById(R.id.switch_button);
			// Built while quietStatus is still 0, so the switch shows off until the getQuietStatus
			// reply below arrives; a click before that reply sends addQuiet.
			setupToggleItem(shieldingLayout, "", quietStatus == 1, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The branch follows quietStatus, not the switch; the switch moves only when a
					// reply arrives and updateQuietToggle runs.
					if (quietStatus == 1) {
						api.cancelQuiet(user.getUuid(), new ResponseListener() {

							@Override
							public void onResponse(int error_code, JSONObject obj, String message) throws JSONException {
								LogUtil.json("quiet cancel", obj);
								CommonUtils.showToast(getActivity(), message);
								// getInt throws JSONException if the reply has no IsQuiet field,
								// and that leaves both quietStatus and the switch unchanged.
								quietStatus = obj.getInt("IsQuiet");
								updateQuietToggle();
							}
						});
					} else {
						api.addQuiet(user.getUuid(), new ResponseListener() {

							@Override
							public void onResponse(int error_code, JSONObject obj, String message) throws JSONException {
								LogUtil.json("quiet add", obj);
								CommonUtils.showToast(getActivity(), message);
								quietStatus = obj.getInt("IsQuiet");
								updateQuietToggle();
							}
						});
					}
				}
			});
			
			
			api.getQuietStatus(user.getUuid(), new ResponseListener() {
				
				@Override
				public void onResponse(int error_code, JSONObject obj, String message) throws JSONException {
					LogUtil.json("quiet status", obj);
					quietStatus = obj.getInt("IsQuiet");
					updateQuietToggle();
				}
			});
			
			
			
			followButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button stays disabled until the reply, so repeated taps can't send
					// duplicate removeFocus calls; any reply, success or not, enables it again.
					followButton.setEnabled(false);
					api.removeFocus(user.getUuid(), new ResponseListener() {
						
						@Override
						public void onResponse(int error_code, JSONObject obj, String message) throws JSONException {
							followButton.setEnabled(true);
							if (error_code == 0) {
								remarkLayout.setVisibility(View.GONE);
								followButton.setVisibility(View.GONE);
								// The reply's FocusUserWrapper replaces user, so the broadcast
								// carries the server's updated follow state rather than the state
								// loaded at start.
								user = new Gson().fromJson(obj.optString("FocusUserWrapper"), RecommendedUser.class);
								BroadcastHelper.sendFollowChanged(broadcastManager, user);
								getActivity().finish();
							}
						}
					});
				}
			});

		}
		return view;
	}

	private void openBlockChat() {
		MobclickAgent.onEvent(getActivity(), "UserInfo_Block");
		if (TalvivanUtil.isLoggedIn()) {
			eu.siacs.conversations.entities.Account conversation = findAccount(TalvivanApp.getInstance().getCurrentUser().getChatAccount());
			if (conversation == null) {
				CommonUtils.showToastRes(getActivity(), R.string.chat_account_not_loaded);
			} else {
				xmppConnectionService.blockContact(conversation, user.getChatAccount());
			}
		}
	}

	private RecommendedUser user;
	private UserApi api;
	private int quietStatus;
	private FlatToggleButton switchButton;
	private Button followButton;
	private LocalBroadcastManager broadcastManager;
	View remarkLayout;

	public OtherUserSettingsFragment() {
		quietStatus = 0;
	}

	private void updateQuietToggle() {
		// 1 means muted; any other value shows the switch as off.
		switchButton.setChecked(quietStatus == 1 ? true : false);
	}

	private void setupItem(View v, String name, String description, View.OnClickListener listener) {
		bindItem(v, name, description, listener);
	}

	private void bindItem(View v, String text, String description, View.OnClickListener listener) {
		((TextView) v.findViewById(R.id.text)).setText(text);
		((TextView) v.findViewById(R.id.description)).setText(description);
		v.setOnClickListener(listener);
	}

	/**
	 * Looks up the text and switch inside v itself, so each toggle item layout needs its own text
	 * and switch_button children.
	 */
	private void setupToggleItem(View v, String text, boolean on, View.OnClickListener listener) {
		((TextView) v.findViewById(R.id.text)).setText(text);
		((FlatToggleButton) v.findViewById(R.id.switch_button)).setChecked(on);
		v.setOnClickListener(listener);
	}
}
