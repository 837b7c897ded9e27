/*
 * A detail screen for one tour picture. A header shows the cover, place, time, text, counters,
 * author, companions and tagged users, above a pull-to-refresh comment list and an input bar for
 * posting or replying. When the tour_pic extra holds a full TourPic, onCreate builds the list,
 * fills the header at once, then refreshes the picture and loads comments. Otherwise it reads only
 * TourPicId and requests the detail behind a loading indicator. Listeners and callbacks receive
 * the activity and work through its package-visible methods and fields, such as comments,
 * replyIndex and isReplying.
 */
package cn.talvivan.android.tourpic;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.api.PhotoApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.PraiseImageLinearLayout;
import cn.talvivan.customui.SelectableRoundedImageView;
import cn.talvivan.model.PhoneContacter;
import cn.talvivan.model.PlanComment;
import cn.talvivan.model.TourPic;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TourPicDetailActivity extends BaseActivity2 {
	public static final String TOUR_PIC_EXTRA = "tour_pic";
	public static final String TOUR_PIC_ID_EXTRA = "TourPicId";
	
	@InjectView(R.id.comment_list) PullToRefreshListView commentList;
	@InjectView(R.id.add_comment_button) ImageView sendComment;
	@InjectView(R.id.add_comment_text) EditText commentEdit;

	SelectableRoundedImageView coverImage;
	View locationLayout;
	TextView placeName;
	TextView timeText;
	TextView contentText;
	TextView praiseNum;
	TextView commentNum;
	TextView transmitNum;
	CircularImage userAvatar;
	View userAvatarBg;
	TextView userName;
	ImageView praiseImg;
	PraiseImageLinearLayout praiseLayout;
	TextView commentCount;
	View commentLayoutUp;
	TextView withWhoText;
	View avatarsLayout;
	View forwardLayout;
	
	View headerView;
	/**
	 * Slot ids for up to seven tagged-user avatars. fillTourPicInfo fills one slot per photo user
	 * in order and hides the rest, so users after the seventh are not shown.
	 */
	int[] userPhotoIds = new int[]{R.id.add_user_photo1, R.id.add_user_photo2, R.id.add_user_photo3, R.id.add_user_photo4, R.id.add_user_photo5, R.id.add_user_photo6, R.id.add_user_photo7};

	List<PlanComment> comments;
	TourPic tourPic;
	String tourPicId;
	
	CommentAdapter commentAdapter;
	PhotoApi tourPicApi;

	/**
	 * Position in comments of the comment being replied to, with -1 meaning none. replyCuid uses
	 * it only while isReplying is true and the index is in range.
	 */
	int replyIndex = -1;
	InputMethodManager imm;
	View.OnClickListener sendClickListener;
	boolean isReplying = false;

	/**
	 * Paging value sent with every comment-list request, together with tourPicId.
	 */
	String lastCommentId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setHeaderTitle(R.string.tour_pic_detail);
		this.setContentLayout(R.layout.tour_pic_detail_comments);
		ButterKnife.inject(TourPicDetailActivity.this);
		tourPicApi = new PhotoApi(context);

		// With a full TourPic passed in, the screen is drawn immediately from that data and then
		// both the picture and its comments are refreshed from the server.
		if (getIntent().hasExtra(TOUR_PIC_EXTRA)) {
			tourPic = CommonUtils.fromJson(getIntent().getStringExtra(TOUR_PIC_EXTRA), TourPic.class);
			// If parsing yields null, none of the list or header setup below runs.
			if (tourPic != null) {
				tourPicId = tourPic.getId();
				// initCommentList must run before fillTourPicInfo, which writes to the header
				// views bound here and to the comments list and adapter created here.
				initCommentList();
				fillTourPicInfo();

				loadTourPic();
				loadComments();
			}
		} else {
			// On this path only the id is known, so this method does no list or header setup. The
			// detail request gets a TourPicLoadCallback that holds the activity.
			tourPicId = getIntent().getExtras().getString(TOUR_PIC_ID_EXTRA);
			showLoading();
			tourPicApi.getPhotoDetail(
					tourPicId, 
					new TourPicLoadCallback(TourPicDetailActivity.this));
		}
	}

	/**
	 * Re-requests the picture by its id. Because it dereferences tourPic, onResume checks tourPic
	 * for null before calling it.
	 */
	final void loadTourPic() {
		tourPicApi.getPhotoDetail(
				String.valueOf(tourPic.getId()), 
				new TourPicRefreshCallback(TourPicDetailActivity.this));
	}

	/**
	 * Requests a batch of comments for tourPicId starting from lastCommentId. The result goes to
	 * CommentsLoadCallback with the activity.
	 */
	final void loadComments() {
		tourPicApi.getPhotoCommentList(
				tourPicId, lastCommentId,
				new CommentsLoadCallback(TourPicDetailActivity.this));
	}

	/**
	 * 初始化头部视图控件
	 */
	private void bindHeaderViews(View v) {
		avatarsLayout = v.findViewById(R.id.tour_pic_user_avtars);
		withWhoText = (TextView) v.findViewById(R.id.tour_pic_with_who_text);

		// Taps on the header's comment area go to a handler bound to the activity.
		v.findViewById(R.id.tour_pic_comment_layout).setOnClickListener(new CommentLayoutClick(TourPicDetailActivity.this));

		commentLayoutUp = v.findViewById(R.id.comment_layout_up);
		coverImage = (SelectableRoundedImageView) v.findViewById(R.id.cover_pic);
		placeName = (TextView) v.findViewById(R.id.tour_pic_place_name);
		timeText = (TextView) v.findViewById(R.id.tour_pic_time);
		contentText = (TextView) v.findViewById(R.id.tour_pic_content);
		praiseNum = (TextView) v.findViewById(R.id.tour_pic_praise_num);
		commentNum = (TextView) v.findViewById(R.id.tour_pic_comment_num);
		userAvatar = (CircularImage) v.findViewById(R.id.user_avatar);

		userAvatarBg = v.findViewById(R.id.user_avatar_bg);
		userName = (TextView) v.findViewById(R.id.user_name);
		transmitNum = (TextView) v.findViewById(R.id.tour_transmit_num);
		praiseImg = (ImageView) v.findViewById(R.id.tour_pic_praise_img);
		praiseLayout = (PraiseImageLinearLayout) v.findViewById(R.id.tour_pic_praise);
		commentCount = (TextView) v.findViewById(R.id.comment_count);
		v.findViewById(R.id.tour_pic_find_all_users).setOnClickListener(new FindAllUsersClick(TourPicDetailActivity.this));

		// More comments are loaded by pulling from the bottom. fillTourPicInfo turns this off when
		// the picture has no comments.
		commentList.setMode(Mode.PULL_FROM_END);

		forwardLayout = v.findViewById(R.id.tour_pic_forward_layout);
		forwardLayout.setOnClickListener(new ForwardClick(TourPicDetailActivity.this));

		locationLayout = v.findViewById(R.id.tour_pic_location_layout);
	}

	/**
	 * Inflates the header, binds its views and adds it above the comments. It then creates the
	 * adapter and an empty comments list and wires the list, send button and editor listeners.
	 */
	final void initCommentList() {
		headerView = LayoutInflater.from(context).inflate(R.layout.tour_pic_detail_header, null, false);
		bindHeaderViews(headerView);
		withWhoText.setVisibility(View.VISIBLE);
		commentLayoutUp.setVisibility(View.VISIBLE);
		ListView list = commentList.getRefreshableView();
		// The header is added before setAdapter, as ListView requires on older platform versions.
		list.addHeaderView(headerView);

		commentAdapter = new CommentAdapter();
		comments = new ArrayList<PlanComment>();
		// comments is assigned just above, because the adapter reads its size as soon as the list
		// lays out.
		commentList.setAdapter(commentAdapter);
		commentList.setOnItemClickListener(new CommentItemClick(TourPicDetailActivity.this));
		ListView commentListView = commentList.getRefreshableView();
		commentListView.setOnItemLongClickListener(new CommentItemLongClick(TourPicDetailActivity.this));
		commentList.setOnRefreshListener(new CommentRefreshListener(TourPicDetailActivity.this));
		commentList.setOnScrollListener(new CommentScrollListener(TourPicDetailActivity.this));

		sendClickListener = new SendCommentClick(TourPicDetailActivity.this);
		sendComment.setOnClickListener(sendClickListener);

		commentEdit.setOnEditorActionListener(new CommentEditorActionListener(TourPicDetailActivity.this));
	}
	
	/** The Cuid of the comment being replied to; null for a plain comment. */
	final String replyCuid() {
		// If replyIndex is out of range, for example -1, the method returns null and a plain
		// comment is sent instead of failing.
		if (isReplying && replyIndex >= 0 && replyIndex < comments.size()) {
			return comments.get(replyIndex).cuid;
		}
		return null;
	}

	/**
	 * Offers the items of delete_array. The chosen item goes to CommentOptionsClick together with
	 * the index of the comment.
	 */
	final void showCommentOptions(int index) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.option).setItems(R.array.delete_array,	new CommentOptionsClick(TourPicDetailActivity.this, index));
		builder.create().show();
	}
	
	final void sendComment() {
		// The enabled state prevents double sends. The button is disabled before any request, and
		// this method re-enables it only when the input is empty, not after a request is sent.
		if (sendComment.isEnabled()) {
			sendComment.setEnabled(false);
			
			String content = commentEdit.getText().toString();
			// TextUtils.isEmpty treats null and zero-length text as empty. Text made only of
			// spaces still gets sent.
			if (TextUtils.isEmpty(content)) {
				CommonUtils.showToast(context, R.string.content_not_null);
				sendComment.setEnabled(true);
			} else {
				// replyCuid returns null unless a reply is in progress, so the same call posts
				// either a top-level comment or a reply.
				tourPicApi.addPhotoComment(
						String.valueOf(tourPicId), 
						content,
						replyCuid(), 
						new SendCommentCallback(TourPicDetailActivity.this));
			}
		}
	}
	
	/**
	 * Leaves reply mode, clears the text, restores the default hint and hides the keyboard.
	 * replyIndex is left unchanged, so replyCuid depends on isReplying being false.
	 */
	final void cancelCommentReply() {
		isReplying = false;
		commentEdit.setText("");
		commentEdit.setHint(R.string.input_hint);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(commentEdit.getWindowToken(),
		0);
	}

	/**
	 * Enters reply mode, focuses the input and forces the keyboard open. replyIndex must already
	 * be set for replyCuid to find the target comment.
	 */
	final void startCommentReply() {
		isReplying = true;
		commentEdit.requestFocus();
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 设置用户发布行程的相关信息
	 */
	final void fillTourPicInfo() {
		TalvivanUtil.loadImageWithListener(coverImage, tourPic.getImageUrl(), new CoverLoadCallback(TourPicDetailActivity.this));

		coverImage.setOnClickListener(new CoverClick(TourPicDetailActivity.this));
		placeName.setText(tourPic.getLocation());
		locationLayout.setOnClickListener(new LocationClick(TourPicDetailActivity.this));
		timeText.setText(CommonUtils.formatRelativeTime(tourPic.getCreateTime()));

		// 说说
		if (!TextUtils.isEmpty(tourPic.getContent())) {
			contentText.setVisibility(View.VISIBLE);
			contentText.setText(tourPic.getContent());
		} else {
			contentText.setVisibility(View.GONE);
		}

		praiseNum.setText(String.valueOf(tourPic.getPraiseCount()));
		commentNum.setText(String.valueOf(tourPic.getCommentCount()));
		transmitNum.setText(String.valueOf(tourPic.getForwardCount()));

		// When the picture has no user, the author avatar, name and click handler are left
		// untouched.
		if (tourPic.getUser() != null) {
			// 用户头像
			userAvatar.setOnClickListener(new UserAvatarClick(TourPicDetailActivity.this));
			TalvivanUtil.loadImage(userAvatar, tourPic.getUser().getAvatarUrl());
			userName.setText(tourPic.getUser().getNick());
		}

		// A praise state of 2 selects the filled icon, and any other value shows the empty one.
		if (tourPic.getPraiseState() == 2) {
			praiseImg.setImageResource(R.drawable.praise_have);
		} else {
			praiseImg.setImageResource(R.drawable.praise);
		}

		// 给赞
		praiseLayout.bind(tourPic.getPraiseState(),
				R.drawable.praise_have, R.drawable.praise, tourPicApi, tourPicId, 
				new PraiseCallback(TourPicDetailActivity.this), "1", praiseImg);

		// 用户评论
		List<PlanComment> picComments = tourPic.getComments();
		// Clearing first means that a refresh replaces the comments already shown instead of
		// adding to them.
		comments.clear();

		for (int i = 0; i < picComments.size(); i++) {
			comments.add(picComments.get(i));
		}

		// With no comments, the section header is hidden and pull-to-load is disabled. Otherwise
		// both are turned back on. Either way the adapter is notified so the rows are redrawn.
		if (comments.size() == 0) {
			commentLayoutUp.setVisibility(View.GONE);
			commentList.setMode(Mode.DISABLED);
			commentAdapter.notifyDataSetChanged();
		} else {
			commentLayoutUp.setVisibility(View.VISIBLE);
			commentList.setMode(Mode.PULL_FROM_END);
			commentAdapter.notifyDataSetChanged();
		}

		commentCount.setText(String.valueOf(tourPic.getCommentCount()));
		
		List<PhoneContacter> withWhos = tourPic.getAccompanyContacts();
		
		// Builds accompany1, then the names joined by commas, then accompany2. For example, names
		// A and B give accompany1 + "A,B" + accompany2.
		if (withWhos.size() > 0) {
			String withWhoStr = context.getResources().getString(R.string.accompany1);
			for (int i=0; i< withWhos.size(); i++) {
				withWhoStr += withWhos.get(i).getName();
				if (i != withWhos.size() - 1) {
					withWhoStr += ",";
				}
			}
			withWhoStr += context.getResources().getString(R.string.accompany2);
			withWhoText.setText(withWhoStr);
			withWhoText.setVisibility(View.VISIBLE);
		} else {
			withWhoText.setVisibility(View.GONE);
		}

		List<User> photoUsers = tourPic.getPhotoUsers();
		if(photoUsers.size() > 0) {
			avatarsLayout.setVisibility(View.VISIBLE);

			// For example, with three photo users, slots 0 to 2 get an avatar and a click handler,
			// and slots 3 to 6 are hidden.
			for (int i = 0; i < userPhotoIds.length; i++) {
				if (i < photoUsers.size()) {
					final ImageView img = (ImageView) headerView.findViewById(userPhotoIds[i]);
					TalvivanUtil.loadImage(img, photoUsers.get(i).getAvatarUrl());
					final User photoUser = photoUsers.get(i);
					headerView.findViewById(userPhotoIds[i]).setOnClickListener(new UserPhotoClick(TourPicDetailActivity.this, photoUser));
				} else {
					headerView.findViewById(userPhotoIds[i]).setVisibility(View.GONE);
				}
			}
		} else {
			avatarsLayout.setVisibility(View.GONE);
		}
	}
	
	public class CommentAdapter extends BaseAdapter {

		/**
		 * Lets handlers created from the adapter, such as CommentAvatarClick, reach the activity.
		 */
		TourPicDetailActivity host() {
			return TourPicDetailActivity.this;
		}
		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int index) {
			return comments.get(index);
		}

		@Override
		public long getItemId(int index) {
			// The row id is the comment's own id, not its position in the list.
			return comments.get(index).id;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int index, View contentView, ViewGroup parent) {
			CommentHolder holder;
			// Rows are recycled. A new row is inflated and its child views are cached in a
			// CommentHolder stored as its tag, and a reused row takes the cached holder back.
			if (contentView == null) {
				holder = new CommentHolder();

				contentView = LayoutInflater.from(context).inflate(
						R.layout.plan_info_details_comment_item, parent, false);

				holder.nameView = (TextView) contentView
						.findViewById(R.id.comment_name);
				holder.contentView = (TextView) contentView
						.findViewById(R.id.comment_content);
				holder.avatarView = (CircularImage) contentView
						.findViewById(R.id.comment_avatar);
				holder.dividerView = contentView.findViewById(R.id.comment_divider);
				holder.timeView = (TextView) contentView
						.findViewById(R.id.comment_time);
				holder.backgroundView = (RelativeLayout) contentView
						.findViewById(R.id.comment_bg);
				contentView.setTag(holder);
			} else {
				holder = (CommentHolder) contentView.getTag();
			}

			holder.contentView.setVisibility(View.VISIBLE);

			holder.contentView.setText(comments.get(index).content);
			holder.nameView.setText(comments.get(index).userName);
			holder.timeView.setText(CommonUtils.formatRelativeTime(comments.get(index).time));

			TalvivanUtil.loadImageWithPlaceholder(context, R.drawable.default_avatar, holder.avatarView, comments.get(index).user.getAvatarUrl());

			// A new listener is set on every bind, so a recycled avatar reports the index it
			// currently shows.
			holder.avatarView.setOnClickListener(new CommentAvatarClick(CommentAdapter.this, index));

			// Only the last row gets the bottom-part background and no divider. Other rows are
			// reset to white with a divider, which recycling needs because a view can move from
			// last place to the middle.
			if (index != comments.size() - 1) {
				holder.backgroundView.setBackgroundResource(R.color.white);
				holder.dividerView.setVisibility(View.VISIBLE);
			} else {
				holder.backgroundView.setBackgroundResource(R.drawable.comment_bottom_part);
				holder.dividerView.setVisibility(View.GONE);
			}

			return contentView;
		}

		private class CommentHolder {
			public TextView nameView;
			public TextView contentView;
			public CircularImage avatarView;
			public TextView timeView;
			public View dividerView;
			public RelativeLayout backgroundView;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads once each time the tourpic_update flag is set, then clears the flag so later
		// resumes skip the reload. The null checks cover the id-only path, where tourPic may not
		// be set yet.
		if (TalvivanApp.updateFlags.get("tourpic_update")) {
			if (tourPicApi != null && tourPic != null) {
				loadTourPic();
			}

			TalvivanApp.updateFlags.put("tourpic_update", false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Share results are passed on to the share helper.
		TalvivanUtil.onShareResult(requestCode, resultCode, data);
	}

}
