/*
 * Binds comment wrappers into rows of plan_info_details_comment_item. Each row shows the text,
 * with the replied-to name coloured for replies, the creator's nick, avatar and relative time.
 * Clicking the avatar opens the creator's home screen. The last row gets the bottom-part
 * background and no divider. getItemId derives the row id from the comment's cuid, and a weakly
 * held HeaderFooterAdapter lets refreshItem notify in outer positions.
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
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Comment rows for a plan. A comment with no user is still bound, using an empty RecommendedUser.
 */
public class PlanCommentAdapter extends BaseRecyclerAdapter<CommentWrapper2> {
	/**
	 * Stays null until setListener is called, and refreshItem dereferences it without a check.
	 */
	WeakReference<HeaderFooterAdapter> listener;
	public PlanCommentAdapter(Context c, List<CommentWrapper2> i) {
		super(c, i);
	}

	public void setListener(HeaderFooterAdapter l) {
		listener = new WeakReference<HeaderFooterAdapter>(l);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(context).inflate(R.layout.plan_info_details_comment_item, parent, false);
		PlanCommentViewHolder commentViewHolder = new PlanCommentViewHolder(view);
		return commentViewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PlanCommentViewHolder planCommentViewHolder = (PlanCommentViewHolder)holder;
		final CommentWrapper2 comment = getItem(position);	
		planCommentViewHolder.contentView.setVisibility(View.VISIBLE);


		// The span is created on every bind but only applied in the reply branch.
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.talvivan_yellow_1));
		SpannableStringBuilder sb;

		if (comment.getReplyUser() == null) {
			sb = new SpannableStringBuilder(comment.getComment().getContent());
		} else {
			String originalString = "回复@" + comment.getReplyUser().getUser().getNick() + ":" + comment.getComment().getContent(); 
			sb = new SpannableStringBuilder(originalString);
			// The span starts at the '@', index 2 of the three-character prefix, and ends before
			// the first ':'. For nick "Amy" and content "hi", it covers [2, 6), which is "@Amy".
			sb.setSpan(colorSpan, 2,originalString.indexOf(":"),   Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		planCommentViewHolder.contentView.setText(sb);

		if (comment.getCreateUser() == null) {
			// Writes a placeholder user into the model itself, so later binds and the click
			// handler see it instead of null.
			comment.setCreateUser(new RecommendedUser());
		}
		planCommentViewHolder.nameView.setText(comment.getCreateUser().getUser().getNick());
		planCommentViewHolder.timeView.setText(CommonUtils.formatRelativeTime(comment.getComment().getCreateTime()));
		TalvivanUtil.loadImageWithLoading(context, planCommentViewHolder.avatarView, comment.getCreateUser().getUser().getAvatarUrl());
		planCommentViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the creator through the final comment reference when clicked, not at bind
				// time.
				UserHomeActivity.startWithUuidAndUser(context, "", comment.getCreateUser().getUser());
			}
		});

		if (position  != (getItemCount() -1) ) {
			// Every row except the one at getItemCount() - 1 gets a white background and a
			// divider.
			planCommentViewHolder.backgroundView.setBackgroundResource(R.color.white);
			planCommentViewHolder.dividerView.setVisibility(View.VISIBLE);
		} else {
			// The last row gets the bottom-part drawable and hides its divider.
			planCommentViewHolder.backgroundView.setBackgroundResource(R.drawable.comment_bottom_part);
			planCommentViewHolder.dividerView.setVisibility(View.GONE);
		}
		onItemBound(planCommentViewHolder);
	}

	/**
	 * Does nothing once the observer has been collected. setListener must be called first.
	 */
	private void refreshItem(int position) {
		HeaderFooterAdapter observer = listener.get();
		if (observer != null) {
			observer.notifyItemChanged(observer.toOuterPosition(position));
		}
	}

	@Override
	public long getItemId(int position) {
		// The cuid must parse as an int, or Integer.parseInt throws NumberFormatException.
		// RecyclerView uses these ids only when stable ids are enabled.
		return Integer.parseInt(items.get(position).getComment().getCuid());
	}

	private class PlanCommentViewHolder extends RecyclerView.ViewHolder {
		public TextView nameView;
		public TextView contentView;
		public CircularImage avatarView;
		public View dividerView;
		public TextView timeView;
		public RelativeLayout backgroundView;

		public PlanCommentViewHolder(View itemView) {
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
