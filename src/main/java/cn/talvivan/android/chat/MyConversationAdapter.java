package cn.talvivan.android.chat;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.api.ApiClient;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.recycler.AdapterObserver;
import cn.talvivan.customui.recycler.BaseRecyclerAdapter;
import cn.talvivan.model.UserInfo;
import cn.talvivan.model.UserWrapper;
import cn.talvivan.util.DialogUtil;
import cn.talvivan.util.ImageLoader;

import com.google.gson.Gson;

import eu.siacs.conversations.b.e;
import eu.siacs.conversations.b.j;
import eu.siacs.conversations.ui.d_2;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists chat conversations. Each row shows an avatar, a name, the last message, a time and a count
 * badge.
 */
public class MyConversationAdapter extends BaseRecyclerAdapter<e> {

	private d_2 fragment;
	
	/**
	 * The fragment supplies the context and gets click and long-click events for each row. Those
	 * events only go through when it is a RecentChatFragment.
	 */
	public MyConversationAdapter(d_2 fragment, List<e> conversations) {
		super(fragment.getActivity(), conversations);
		this.fragment = fragment;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_recent_chat, parent, false);
		// This is the only holder type ever created, which the cast in onBindViewHolder depends
		// on.
		return new ConversationViewHolder(view);
	}
	
	/**
	 * Held weakly, so get() may return null once the observer has been garbage-collected.
	 */
	private WeakReference<AdapterObserver> listenerRef;
	/**
	 * Keeps a weak reference to the given observer.
	 * @param listener
	 */
	public void setListenerRef(AdapterObserver listener) {
		listenerRef = new WeakReference<AdapterObserver>(listener);
	}
	
	@SuppressLint("RecyclerView")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		final ConversationViewHolder holder = (ConversationViewHolder) viewHolder;
		// Holders are recycled, so every view is reset before binding. Otherwise a row could keep
		// the previous conversation's avatar, name or badge.
		resetViewHolder(holder);
		final e conversation = getItem(position);
		final j message = conversation.g();
		// When O() is empty but P() exists, user info is fetched and the row stays in its reset
		// state. The callback rebinds every row through notifyDataSetChanged, and on that second
		// pass this branch no longer runs.
		if(TextUtils.isEmpty(conversation.O()) && conversation.P() != null){
			ApiClient api = new ApiClient(context);
			api.getUserInfo(message.r().a(), new JsonCallback() {
				
				@Override
				public void onResponse(int flag, JSONObject result, String errorMessage) throws JSONException {
					// A nonzero flag leaves P() unchanged, so the next bind requests the info
					// again.
					if(flag == 0){
						Gson gson = new Gson();
						UserInfo info = gson.fromJson(result.toString(), UserWrapper.class).getUser();
						conversation.P().a(info);
						notifyDataSetChanged();
					}
				}
			});
		}else{
			// When O() is empty here, P() is null, so no avatar is shown and the name falls back
			// to the loading text.
			if(!TextUtils.isEmpty(conversation.O())){
				//聊天
				if(conversation.p() == 0){
					//单聊
					holder.avatarUser.setVisibility(View.VISIBLE);
					ImageLoader.loadImage(context, holder.avatarUser, conversation.O());
				}else{
					//群聊
					// 判断是不是和机器人的聊天
					String machine = "0ac4000fd4a8e56b7ebefb4f1d66e780@127.0.0.1/9bc13d232db458224f4add62327214b8";
					String from = conversation.m().toString();
					// This is an exact, case-sensitive match on the whole string. A match gets the
					// user avatar even though p() is nonzero.
					if(from.equals(machine)){
						holder.avatarUser.setVisibility(View.VISIBLE);
						ImageLoader.loadImage(context, holder.avatarUser, conversation.O());
					}else{
						holder.avatarGroup.setVisibility(View.VISIBLE);
						ImageLoader.resetImage(context, holder.avatarGroup);
						ImageLoader.loadImage(context, holder.avatarGroup, conversation.O());
					}
				}
			}
			//name
			if(conversation.P() != null){
				holder.convName.setText(conversation.P().c());
			}else{
				holder.convName.setText(R.string.loading_1);
			}

			// The badge is visible only when L() is positive. It shows M(), not L().
			holder.mNotifText.setVisibility(View.INVISIBLE);
			// The name is bold when d() is false or L() is positive, and normal only when d() is
			// true and L() is zero.
			if (!conversation.d() || conversation.L() > 0) {
				holder.convName.setTypeface(null, Typeface.BOLD);
				if (conversation.L() > 0) {
					holder.mNotifText.setVisibility(View.VISIBLE);
					holder.mNotifText.setText(conversation.M());
				}
			} else {
				holder.convName.setTypeface(null, Typeface.NORMAL);
				holder.mNotifText.setVisibility(View.INVISIBLE);
			}
			holder.mLastMessage.setVisibility(View.VISIBLE);
			String lastMessage = message.g();
			holder.mLastMessage.setText(lastMessage);
			// When q() is 1 or 2 or t() is set, the last message is italic, and bold italic if d()
			// is false. Otherwise it is bold when d() is false and normal when d() is true.
			if (message.q() == 1 || message.q() == 2 ||
					message.t() != null) {
				if (conversation.d()) {
					holder.mLastMessage.setTypeface(null, Typeface.ITALIC);
				} else {
					holder.mLastMessage.setTypeface(null, Typeface.BOLD_ITALIC);
				}
			} else {
				if (!conversation.d()) {
					holder.mLastMessage.setTypeface(null, Typeface.BOLD);
				} else {
					holder.mLastMessage.setTypeface(null, Typeface.NORMAL);
				}
				holder.mLastMessage.setVisibility(View.VISIBLE);
			}
			holder.mTimestamp.setText(DialogUtil.formatTime(conversation.g()
					.h()));
			
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The item is looked up again when clicked, using the position captured at
					// bind time.
					final e conv = getItem(position);
					if (fragment instanceof RecentChatFragment) {
						((RecentChatFragment) fragment)
								.setSelectedConversation(conv);
						((RecentChatFragment) fragment)
								.refreshSelectedConversation();
					}
				}
			});
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					final e conv = getItem(position);
					if (fragment instanceof RecentChatFragment) {
						((RecentChatFragment) fragment)
								.showConversationOptions(conv);
						// Returning false when the fragment is not a RecentChatFragment lets the
						// long press fall through unhandled.
						return true;
					}
					return false;
				}
			});
		}
	}

	@Override
	public int getItemViewType(int position) {
		// There is only one view type, the superclass default.
		return super.getItemViewType(position);
	}

	class ConversationViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.item_recentchat_avatar_user)
		CircularImage avatarUser;	//用户头像
		@BindView(R.id.item_recentchat_avatar_group)
		ImageView avatarGroup;	//群组头像
		@BindView(R.id.item_recentchat_nick)
		TextView convName;	//昵称或会话
		@BindView(R.id.item_recentchat_lastmsg)
		TextView mLastMessage;	//最后一条消息
		@BindView(R.id.item_recentchat_time)
		TextView mTimestamp;	//发送或收到时间
		@BindView(R.id.item_recentchat_notify)
		TextView mNotifText;	//Notification

		private ConversationViewHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);
		}
	}

	/**
	 * Both avatars start hidden with their placeholder images. Each bind makes at most one of them
	 * visible.
	 */
	private void resetViewHolder(ConversationViewHolder holder){
		holder.avatarUser.setVisibility(View.INVISIBLE);
		holder.avatarUser.setImageResource(R.drawable.default_avatar);
		holder.avatarGroup.setVisibility(View.INVISIBLE);
		holder.avatarGroup.setImageResource(R.drawable.default_place);
		holder.convName.setText("");
		holder.mNotifText.setText("");
		holder.mLastMessage.setText("");
		holder.mTimestamp.setText("");
	}

}
