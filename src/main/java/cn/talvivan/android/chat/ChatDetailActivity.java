/*
 * Hosts a chat screen for the conversation held in the app-wide TalvivanApp.chatSession and closes
 * immediately if that holder is empty. For a user contact the header menu fetches that user's info
 * and opens their settings screen; for invite or activity contacts it opens the group info screen,
 * or registration when not logged in. The ChatFragment in base_container is created only when none
 * is found, so a restored fragment is reused, and it receives the current session on both paths.
 * The back key first closes the fragment's option or emoji panel, and the session's active flag
 * follows whether this screen is resumed.
 */
package cn.talvivan.android.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.SubpageActivity;
import cn.talvivan.android.user.settings.OtherUserSettingsActivity;
import cn.talvivan.api.UserApi;
import cn.talvivan.model.ContactSource;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.util.TalvivanUtil;

import eu.siacs.conversations.entities.Conversation;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatDetailActivity extends SubpageActivity {
	
	public static final String EXTRA_CONVERSATION_UUID = "conversationUuid";
	public static final String EXTRA_TEXT = "text";
	public static final String EXTRA_NICK = "nick";
	/**
	 * Set to the most recently created instance; this class never clears it.
	 */
	public static ChatDetailActivity instance;
	private ChatFragment chatFragment;
	private Conversation session;
	private ContactSource conversation;
	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		session = TalvivanApp.chatSession;
		
		if (session == null) {
			finish();
			return;
		}
		
		instance = this;
		
		// The contact may be null, in which case no menu is shown and the title falls back to the
		// session name.
		conversation = session.getChatContact();
		
		if (conversation != null) {
			if (conversation.getType() == ContactSource.TYPE_USER) {
				showMenuImage(R.drawable.ic_chat_more, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						new UserApi(context).getUserInfo(conversation.getUser().getUuid(), new ResponseListener() {

							@Override
							public void onResponse(int returnCode, JSONObject json, String errorMessage) throws JSONException {
								// Settings open only on returnCode 0 and receive the raw response
								// JSON as a string.
								if (returnCode == 0) {
									OtherUserSettingsActivity.startWithUser(context, json.toString());
								}
							}
						});
					}
				});
			} else if (conversation.getType() == ContactSource.TYPE_INVITE || conversation.getType() == ContactSource.TYPE_ACTIV) {
				showMenuImage(R.drawable.chat_detail_group_info, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!TalvivanUtil.isLoggedIn()) {
							TalvivanUtil.openRegister(ChatDetailActivity.this);
						} else {
							ChatInviteInfoActivity.start(ChatDetailActivity.this, conversation);
						}
					}
				});
			}
		}
		
		
		
		if (conversation != null) {
			setTitle(conversation.getTitle());
		}
		else {
			setTitle(session.getName());
		}
		
		
		// Colours the header regardless of contact type.
		findViewById(R.id.header_layout).setBackgroundColor(getResources().getColor(R.color.talvivan_yellow));
		
		FragmentManager fm = getSupportFragmentManager();
		chatFragment = (ChatFragment) fm.findFragmentById(R.id.base_container);
		
		if (chatFragment == null) {
			chatFragment = new ChatFragment();
			Bundle args = new Bundle();
			chatFragment.setArguments(args);
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.base_container, chatFragment);
			ft.commit();
		}
		// Called on both paths, so a fragment restored by the FragmentManager also gets the
		// current session.
		chatFragment.setConversation(session);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The option panel is checked first, so one back press closes at most one panel and is
			// consumed; with neither shown, the default back handling runs.
			if (this.chatFragment.optionPanelShown) {
				this.chatFragment.hideOptionPanel();
				return true;
			}
			else if (this.chatFragment.emojiPanelShown) {
				this.chatFragment.hideEmojiPanel();
				return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	protected void onPause() {
		// session stays null when onCreate closed early, hence the null check here and in
		// onResume.
		if (session != null) this.session.active = false;
		super.onPause();
	}
	
	protected void onResume() {
		super.onResume();
		if (session != null) this.session.active = true;
	}
	
	protected void onDestroy() {
		// Clears the shared holder, so any later onCreate closes at once until the holder is set
		// again. A recreation (rotation) keeps it for the new instance.
		if (!isChangingConfigurations()) TalvivanApp.chatSession = null;
		super.onDestroy();
	}
}
