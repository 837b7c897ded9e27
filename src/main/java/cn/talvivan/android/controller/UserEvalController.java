/*
 * Shows one evaluation entry from an EvalDraft: nickname with relative time, content, avatar, star
 * rating and tags. The constructor injects the row's views into a ViewHolder, and bind writes
 * every view on each call. Each optional part sets its visibility or listener in both branches, so
 * a reused row needs no separate reset.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.EvalTagView;
import cn.talvivan.model.EvalDraft;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

public class UserEvalController {
	
	private ViewHolder holder;
	View rootView;
	Context context;
	
	public UserEvalController(View view, Context context){
		this.rootView = view;
		this.context = context;
		this.setHolder(new ViewHolder(view));
	}
	
	public void bind(EvalDraft evalDraft){
		// The name line is the nickname, a hyphen, then the created time passed through
		// CommonUtils.formatRelativeTime.
		holder.nick.setText(evalDraft.getNickname() + "-"
				+ CommonUtils.formatRelativeTime(evalDraft.getCreatedTime()));
		if(TextUtils.isEmpty(evalDraft.getContent())){
			holder.content.setVisibility(View.GONE);
		}else{
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(evalDraft.getContent());
		}
		TalvivanUtil.loadImage(holder.avatar, evalDraft.getAvatarUrl());
		// The avatar only gets a click listener when the draft has a non-empty user id. Otherwise
		// the listener is set to null, so a reused row drops the one left by an earlier draft.
		if(!TextUtils.isEmpty(evalDraft.getUserId())){
			holder.avatar.setOnClickListener(new EvalAvatarClickListener(this, evalDraft));
		}else{
			holder.avatar.setOnClickListener(null);
		}
		// A rating of 0 or less hides the bar but keeps its space. Otherwise the star count is the
		// rating cast to int, so 3.7 gives 3 stars.
		if(evalDraft.getRating() <= 0)
			holder.rateBar.setVisibility(View.INVISIBLE);
		else{
			holder.rateBar.setVisibility(View.VISIBLE);
			holder.rateBar.setNumStars((int)evalDraft.getRating());
		}
		// An empty tag list removes the tag view from the layout with GONE.
		if(evalDraft.getTags().size() == 0){
			holder.tagView.setVisibility(View.GONE);
		}else{
			holder.tagView.setVisibility(View.VISIBLE);
			holder.tagView.setStringList(evalDraft.getTags());
		}
	}

	public ViewHolder getHolder() {
		return holder;
	}

	public void setHolder(ViewHolder holder) {
		this.holder = holder;
	}

	class ViewHolder {
		
		@InjectView(R.id.user_add_eval_rating)
		RatingBar rateBar;
		@InjectView(R.id.user_eval_tags)
		EvalTagView tagView;
		@InjectView(R.id.user_eval_content)
		TextView content;
		@InjectView(R.id.user_eval_nick)
		TextView nick;
		@InjectView(R.id.user_eval_avatar)
		CircularImage avatar;
		
		public ViewHolder(View view){
			ButterKnife.inject(this, view);
		}
	}
}
