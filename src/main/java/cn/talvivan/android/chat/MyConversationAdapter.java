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
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.model.User;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import com.google.gson.Gson;

import eu.siacs.conversations.entities.Conversation;
import eu.siacs.conversations.entities.Message;
import eu.siacs.conversations.ui.BaseListFragment;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists chat conversations. Each row shows an avatar, a name, the last message, a time and a count
 * badge.
 */
public class MyConversationAdapter extends BaseRecyclerAdapter<Conversation> {

	private BaseListFragment fragment;
	
	/**
	 * The fragment supplies the context and gets click and long-click events for each row. Those
	 * events only go through when it is a RecentChatFragment.
	 */
	public MyConversationAdapter(BaseListFragment fragment, List<Conversation> conversations) {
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
	private WeakReference<HeaderFooterAdapter> listenerRef;
	/**
	 * Keeps a weak reference to the given observer.
	 * @param listener
	 */
	public void setListenerRef(HeaderFooterAdapter listener) {
		listenerRef = new WeakReference<HeaderFooterAdapter>(listener);
	}
	
	@SuppressLint("RecyclerView")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		final ConversationViewHolder holder = (ConversationViewHolder) viewHolder;
		// Holders are recycled, so every view is reset before binding. Otherwise a row could keep
		// the previous conversation's avatar, name or badge.
		resetViewHolder(holder);
		final Conversation conversation = getItem(position);
		final Message message = conversation.getLatestMessage();
		// When getAvatar() is empty but getChatContact() exists, user info is fetched and the row stays in its reset
		// state. The callback rebinds every row through notifyDataSetChanged, and on that second
		// pass this branch no longer runs.
		if(TextUtils.isEmpty(conversation.getAvatar()) && conversation.getChatContact() != null){
			TalvivanApi api = new TalvivanApi(context);
			api.getUserInfo(message.getExtra().getUserId(), new JsonCallback() {
				
				@Override
				public void onResponse(int flag, JSONObject result, String errorMessage) throws JSONException {
					// A nonzero flag leaves getChatContact() unchanged, so the next bind requests the info
					// again.
					if(flag == 0){
						Gson gson = new Gson();
						User info = gson.fromJson(result.toString(), RecommendedUser.class).getUser();
						conversation.getChatContact().setUser(info);
						notifyDataSetChanged();
					}
				}
			});
		}else{
			// When getAvatar() is empty here, getChatContact() is null, so no avatar is shown and the name falls back
			// to the loading text.
			if(!TextUtils.isEmpty(conversation.getAvatar())){
				//聊天
				if(conversation.getMode() == 0){
					//单聊
					holder.avatarUser.setVisibility(View.VISIBLE);
					TalvivanUtil.loadImage(holder.avatarUser, conversation.getAvatar());
				}else{
					//群聊
					// 判断是不是和机器人的聊天
					String machine = "0ac4000fd4a8e56b7ebefb4f1d66e780@127.0.0.1/9bc13d232db458224f4add62327214b8";
					String from = conversation.getJid().toString();
					// This is an exact, case-sensitive match on the whole string. A match gets the
					// user avatar even though getMode() is nonzero.
					if(from.equals(machine)){
						holder.avatarUser.setVisibility(View.VISIBLE);
						TalvivanUtil.loadImage(holder.avatarUser, conversation.getAvatar());
					}else{
						holder.avatarGroup.setVisibility(View.VISIBLE);
						holder.avatarGroup.setImageResource(R.drawable.default_place);
						TalvivanUtil.loadImage(holder.avatarGroup, conversation.getAvatar());
					}
				}
			}
			//name
			if(conversation.getChatContact() != null){
				holder.convName.setText(conversation.getChatContact().getTitle());
			}else{
				holder.convName.setText(R.string.loading_1);
			}

			// The badge is visible only when getUnreadCount() is positive and shows that count.
			holder.mNotifText.setVisibility(View.INVISIBLE);
			// The name is bold when isRead() is false or getUnreadCount() is positive, and normal only when isRead() is
			// true and getUnreadCount() is zero.
			if (!conversation.isRead() || conversation.getUnreadCount() > 0) {
				holder.convName.setTypeface(null, Typeface.BOLD);
				if (conversation.getUnreadCount() > 0) {
					holder.mNotifText.setVisibility(View.VISIBLE);
					holder.mNotifText.setText(String.valueOf(conversation.getUnreadCount()));
				}
			} else {
				holder.convName.setTypeface(null, Typeface.NORMAL);
				holder.mNotifText.setVisibility(View.INVISIBLE);
			}
			holder.mLastMessage.setVisibility(View.VISIBLE);
			String lastMessage = message.getBody();
			holder.mLastMessage.setText(lastMessage);
			// When getStatus() is 1 or 2 or getTransfer() is set, the last message is italic, and bold italic if isRead()
			// is false. Otherwise it is bold when isRead() is false and normal when isRead() is true.
			if (message.getStatus() == 1 || message.getStatus() == 2 ||
					message.getTransfer() != null) {
				if (conversation.isRead()) {
					holder.mLastMessage.setTypeface(null, Typeface.ITALIC);
				} else {
					holder.mLastMessage.setTypeface(null, Typeface.BOLD_ITALIC);
				}
			} else {
				if (!conversation.isRead()) {
					holder.mLastMessage.setTypeface(null, Typeface.BOLD);
				} else {
					holder.mLastMessage.setTypeface(null, Typeface.NORMAL);
				}
				holder.mLastMessage.setVisibility(View.VISIBLE);
			}
			holder.mTimestamp.setText(eu.siacs.conversations.utils.UIHelper.readableTimeDifference(context, conversation.getLatestMessage()
					.getTimeSent()));
			
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The item is looked up again when clicked, using the position captured at
					// bind time.
					final Conversation conv = getItem(position);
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
					final Conversation conv = getItem(position);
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
