/*
 * Turns a list of comment wrappers into rows of one comment layout. onCreateViewHolder inflates
 * the row and caches its six views in a holder. onBindViewHolder fills the avatar, nick, relative
 * time and text from the wrapper's creating user and comment, colours the replied-to name for
 * replies, and styles the row at the end of the list as the bottom piece. A HeaderFooterAdapter
 * can be held weakly so that refreshItem can notify it in its own position space.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.model.CommentWrapper2;
import cn.talvivan.model.Comment2;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Comment rows that prefix replies with the replied user's name. A comment with no user is left
 * hidden.
 */
public class CommentAdapter extends BaseRecyclerAdapter<CommentWrapper2> {

	/**
	 * Held weakly so this adapter does not keep the wrapping HeaderFooterAdapter alive. It stays
	 * null until setListener is called.
	 */
	WeakReference<HeaderFooterAdapter> listener;
	public CommentAdapter(Context c, List<CommentWrapper2> i) {
		super(c, i);
	}
	public void setListener(HeaderFooterAdapter l) {
		listener = new WeakReference<HeaderFooterAdapter>(l);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The row is inflated against the parent with attachToRoot false, so it gets RecyclerView
		// layout params without being added to the parent here.
		View view = LayoutInflater.from(context).inflate(R.layout.plan_info_details_comment_item, parent, false);
		CommentViewHolder commentViewHolder = new CommentViewHolder(view);
		return commentViewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final CommentViewHolder commentHolder = (CommentViewHolder)holder;
		CommentWrapper2 activComment = getItem(position);
		// Without a user the row is hidden and onItemBound is not called.
		if (activComment.getCreateUser() != null) {
			// Holders are recycled, so a row that was hidden for a user-less comment must be made
			// visible again here.
			commentHolder.itemView.setVisibility(View.VISIBLE);
			final User user = activComment.getCreateUser().getUser();
			Comment2 activInfo = activComment.getComment();

			// 表达信息
			commentHolder.contentView.setVisibility(View.VISIBLE);
			// The span is built on every bind but is only applied in the reply branch.
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.talvivan_yellow_1));
			SpannableStringBuilder sb;
			if (activComment.getReplyUser() == null) {
				sb = new SpannableStringBuilder(activInfo.getContent());
			} else {
				String originalString = "回复@" + activComment.getReplyUser().getUser().getNick() + ":" + activComment.getComment().getContent(); 
				sb = new SpannableStringBuilder(originalString);
				// Index 2 is the '@' of the three-character prefix, and the span stops before the
				// first ':'. For nick "Amy" and content "hi", the text is the prefix + "Amy:hi",
				// indexOf(":") is 6, and the span [2, 6) covers "@Amy".
				sb.setSpan(colorSpan, 2,originalString.indexOf(":"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			commentHolder.contentView.setText(sb);

			// 用户信息
			commentHolder.nameView.setText(user.getNick());
			commentHolder.timeView.setText(CommonUtils.formatRelativeTime(activInfo.getCreateTime()));
			TalvivanUtil.loadImageWithLoading(context, commentHolder.avatarView, user.getAvatarUrl());
			commentHolder.avatarView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click passes an empty string as the uuid, together with the user
					// captured at bind time.
					UserHomeActivity.startWithUuidAndUser(context, "", user);
				}
			});

			// 底部分隔线
			if (position  != (getItemCount() - 1) ) {
				// Every row except the one at getItemCount() - 1 gets a plain white background and
				// a visible divider. The last row gets the bottom-part drawable and no divider.
				commentHolder.backgroundView.setBackgroundResource(R.color.white);
				commentHolder.dividerView.setVisibility(View.VISIBLE);
			} else {
				commentHolder.backgroundView.setBackgroundResource(R.drawable.comment_bottom_part);
				commentHolder.dividerView.setVisibility(View.GONE);
			}
			onItemBound(commentHolder);
		} else {
			// INVISIBLE keeps the row's space in the layout, unlike GONE.
			commentHolder.itemView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * listener is dereferenced without a null check, so setListener must run first. If the
	 * observer has been collected, the call does nothing.
	 */
	private void refreshItem(int position) {
		HeaderFooterAdapter observer = listener.get();
		if (observer != null) {
			observer.notifyItemChanged(observer.toOuterPosition(position));
		}
	}

	private class CommentViewHolder extends RecyclerView.ViewHolder {

		public TextView nameView;
		public TextView contentView;
		public CircularImage avatarView;
		public View dividerView;
		public TextView timeView;
		public RelativeLayout backgroundView;

		public CommentViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView)itemView.findViewById(R.id.comment_name);
			contentView = (TextView)itemView.findViewById(R.id.comment_content);
			avatarView = (CircularImage)itemView.findViewById(R.id.comment_avatar);
			dividerView = itemView.findViewById(R.id.comment_divider);
			timeView = (TextView)itemView.findViewById(R.id.comment_time);
			backgroundView = (RelativeLayout)itemView.findViewById(R.id.comment_bg);
		}

	}

}
