/*
 * Binds one feed item, a photo or video post plus its author, to a list row. bind fills in the
 * author info, the image grid, the like and comment counts, the post text and the place name, and
 * wires up the taps. Images open a viewer or video player, or go to an optional PicClickListener.
 * The avatar opens the author's home page, the comment area and the row open the photo detail
 * screen, and the like area toggles the like through PhotoApi. Each like reply is copied onto the
 * bound FeedItem and Post and broadcast with the photo uuid. The pic listener is read at tap time,
 * so it works whether it is set before or after bind.
 */
package cn.talvivan.android.controller;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.android.tourpic.PhotoDetailActivity;
import cn.talvivan.android.tourpic.VideoPlayerActivity;
import cn.talvivan.android.tourpic.ViewTourPicActivity;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.api.PhotoApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.ImageGrid;
import cn.talvivan.model.FeedItem;
import cn.talvivan.model.Post;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.User;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TourPicItemController {

	private TourPicViewHolder viewHolder;
	private PhotoApi api;
	private LocalBroadcastManager broadcastManager;
	/**
	 * Used as the context for the API, the broadcast manager and resources, and as the parent for
	 * every screen opened from this row.
	 */
	Activity activity;
    View view;
    private int type;
    /** When set, a tap on an image goes here (the image's index) instead of opening the viewer. */
    private PicClickListener picListener;

    public interface PicClickListener {
        void onPicClick(int index);
    }

    public void setPicListener(PicClickListener picListener) {
        this.picListener = picListener;
    }

	/**
	 * Builds the view holder right away, so its views exist before the first bind.
	 */
	public TourPicItemController(View view, Activity activity, int type) {
        this.view = view;
		this.activity = activity;
		api = new PhotoApi(this.activity);
                this.type = type;
		broadcastManager = LocalBroadcastManager.getInstance(this.activity);
		setViewHolder(new TourPicViewHolder(view));
	}

	/**
	 * Preconditions: feedItem's photo, its creator wrapper and that wrapper's user must not be
	 * null. The user's job description must also not be null, because its length is read.
	 */
	public void bind(final FeedItem feedItem) {
		final Post post = feedItem.getPhoto();
		final User user = feedItem.getCreateUserWrapper().getUser();
                // An empty job description hides the job line. Otherwise the line is filled and
                // shown again, since it may have been hidden by an earlier bind.
                if(user.getJobDesc().length() == 0){
                    viewHolder.jobDuty.setVisibility(View.GONE);
                } else {
                    viewHolder.jobDuty.setText(user.getJobDesc());
                    viewHolder.jobDuty.setVisibility(View.VISIBLE);
                }
		// A new ImageGrid is built on every bind from coverPic and the post type, replacing any
		// grid from an earlier bind.
		viewHolder.gallery = new ImageGrid(activity, viewHolder.coverPic, post.getType());
		// Type 2 gives the grid a two-element list: the first thumbnail url, then the first full
		// url. Both url lists must be non-empty, or get(0) throws.
		if (post.getType() == 2) {
			List<String> urls = new ArrayList<String>();
			urls.add(post.getThumbPhotoUrls().get(0));
			urls.add(post.getPhotoUrls().get(0));
			viewHolder.gallery.setImages(urls);
		} else {
			viewHolder.gallery.setImages(post.getThumbPhotoUrls());
		}
		viewHolder.gallery.setClickListener(new ImageGrid.OnImageClickListener() {

			@Override
			public void onImageClick(int position) {
				// A set listener takes every image tap, and the return keeps the viewer from
				// opening as well.
				if (picListener != null) {
					picListener.onPicClick(position);
					return;
				}
				if (post.getType() == 2) {
					VideoPlayerActivity.start(activity, post.getPhotoUrls().get(position),true);
				} else {
					// Copies the full-size urls into an array for the viewer, starting at the
					// tapped index. For example, with three photos and position 1, the viewer gets
					// all three urls and opens on the second.
					String[] array = new String[post.getPhotoUrls().size()];
					for (int i = 0; i < array.length; i++) {
						array[i] = post.getPhotoUrls().get(i);
					}
					ViewTourPicActivity.start(activity, feedItem, array, position,true);
				}
			}
		});

			TalvivanUtil.loadImageWithLoading(activity, viewHolder.avatar, user.getAvatarUrl());
			viewHolder.avatar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Opens the author's home page with an empty uuid and the User object itself.
					UserHomeActivity.startWithUuidAndUser(activity, "", user);
				}
			});
			// Like type 1 shows the filled heart; any other value shows the plain one.
			if (feedItem.getLikeType() == 1) {
				viewHolder.praiseIcon.setImageResource(R.drawable.ic_tourpic_heart_activated);
			} else {
				viewHolder.praiseIcon.setImageResource(R.drawable.ic_tourpic_heart);
			}
			viewHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A visitor who is not logged in is sent to registration, and no like request
					// is made.
					if (!TalvivanUtil.isLoggedIn()) {
						TalvivanUtil.openRegister(activity);
					} else {

						// The like type is read when the tap happens, and each successful reply
						// overwrites it. After a reply, the next tap therefore sends the opposite
						// request.
						if (feedItem.getLikeType() == 1) {
							api.unlikePhoto(feedItem.getPhotoUuid(), new ResponseListener() {

								@Override
								public void onResponse(int code, JSONObject jsonMsg, String errMsg)
										throws JSONException {
									if (code == 0) {
									        LogUtil.json("delPhotoLike", jsonMsg);
									        
									        // The whole reply is parsed as a FeedItem. Its like
									        // type, like list and like count are copied onto the
									        // bound objects. The list is cleared before addAll so
									        // it matches the server's list instead of growing,
									        // which requires getLikeList() to be non-null.
									        FeedItem likeFeedItem = new com.google.gson.Gson().fromJson(jsonMsg.toString(), FeedItem.class);
									        feedItem.setLikeType(likeFeedItem.getLikeType());
									        feedItem.getLikeList().clear();
									        feedItem.getLikeList().addAll(likeFeedItem.getLikeList());
									        post.setLikeNum(likeFeedItem.getPhoto().getLikeNum());
                                                                                    com.umeng.analytics.MobclickAgent.onEvent(activity, "TourPicList_UnPrise");
									        // Broadcasts the photo uuid with the new like type and
									        // count so other views of this photo can update.
									        BroadcastHelper.sendTourpicPraiseChanged(broadcastManager, feedItem.getPhotoUuid(), feedItem.getLikeType(), post
													.getLikeNum());
									}
								}
							});
						} else {

							// The like path mirrors the unlike path above: the request is sent,
							// and on code 0 the reply's like state is copied onto the bound
							// objects.
							api.likePhoto(feedItem.getPhotoUuid(), new ResponseListener() {

								@Override
								public void onResponse(int code, JSONObject jsonMsg, String errMsg)
										throws JSONException {
									if (code == 0) {
									        LogUtil.json("addPhotoLike", jsonMsg);
									        
									        FeedItem addLikeFeedItem = new com.google.gson.Gson().fromJson(jsonMsg.toString(), FeedItem.class);
									        feedItem.setLikeType(addLikeFeedItem.getLikeType());
									        feedItem.getLikeList().clear();
									        feedItem.getLikeList().addAll(addLikeFeedItem.getLikeList());
									        post.setLikeNum(addLikeFeedItem.getPhoto().getLikeNum());
                                                                                    com.umeng.analytics.MobclickAgent.onEvent(activity, "TourPicList_UnPrise");
									        // Sends the same praise-changed broadcast as the
									        // unlike path, with the new like type and count.
									        BroadcastHelper.sendTourpicPraiseChanged(broadcastManager, feedItem.getPhotoUuid(), feedItem.getLikeType(), post
													.getLikeNum());
									}
								}
							});
						}
					}
				}
			});
			viewHolder.commentLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
                                    com.umeng.analytics.MobclickAgent.onEvent(activity, "TourPicList_Comment");
					// Opens the photo detail screen with the comment flag set to true. A row tap
					// opens the same screen without that flag.
					PhotoDetailActivity.startWithComment(activity, feedItem, true);
				}
			});
			int praiseCount = post.getLikeNum();
			
			// A zero count shows a placeholder word instead of "0"; a like count of 5, for
			// example, shows "5". Comments follow the same rule.
			if (praiseCount != 0) {
				viewHolder.praiseCount.setText(String.valueOf(praiseCount));
			} else {
				viewHolder.praiseCount.setText("赞");
			}
			
			int commentCount = post.getCommentNum();
			if (commentCount != 0) {
				viewHolder.commentCount.setText(String.valueOf(commentCount));
			} else {
				viewHolder.commentCount.setText("评论");
			}
			RecommendedUser recommendedUser = feedItem.getCreateUserWrapper();
			// The follow button is hidden on every bind, whatever the author's focus type.
			viewHolder.followButton.setVisibility(View.GONE);

			viewHolder.userName.setText(user.getNick());
			
			// Gender 1 gets the boy background; every other value, including 0, gets the girl
			// background.
			if(user.getGender()==1){
				viewHolder.age.setBackgroundResource(R.drawable.boy);
			}else{
				viewHolder.age.setBackgroundResource(R.drawable.girl);
			}
			viewHolder.age.setText(user.getAgeText());
			
			// Result is not used.
			feedItem.getCreateUserWrapper().getDistance();

			viewHolder.time.setText(CommonUtils.formatRelativeTime(post.getCreateTime()));

			if (!TextUtils.isEmpty(post.getContent())) {
				viewHolder.content.setVisibility(View.VISIBLE);
				viewHolder.content.setText(post.getContent());
			} else {
				viewHolder.content.setVisibility(View.GONE);
			}
			// Caps the post text at three lines, with an ellipsis at the end when it is cut.
			viewHolder.content.setMaxLines(3);
			viewHolder.content.setEllipsize(TextUtils.TruncateAt.END);
			if (!TextUtils.isEmpty(post.getContent())) {
				viewHolder.content.setVisibility(View.VISIBLE);
				viewHolder.content.setText(post.getContent());
			} else {
				viewHolder.content.setVisibility(View.GONE);
			}
		// An empty place name uses INVISIBLE rather than GONE, so the view still takes up its
		// space in the layout.
		if (TextUtils.isEmpty(post.getPlaceName())) {
			viewHolder.placeName.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.placeName.setVisibility(View.VISIBLE);
			viewHolder.placeName.setText(post.getPlaceName());
		}
		
		viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				PhotoDetailActivity.start(activity, feedItem);
			}
		});
	}

	/**
	 * Focus type 1 shows the followed text with no icon. Any other value shows the follow text
	 * with an icon on the left. setBounds is needed because setCompoundDrawables draws with the
	 * drawable's own bounds, which would otherwise give the icon no size. Both states use 6dp of
	 * horizontal padding.
	 */
	private void updateFollowButton(RecommendedUser recommendedUser) {
		if (recommendedUser.getFocusType() != 1) {
			viewHolder.followButton.setText("关注");
			viewHolder.followButton.setTextColor(activity.getResources().getColor(R.color.talvivan_black_text2));
			viewHolder.followButton.setBackgroundResource(R.drawable.bg_btn_grey_frame);
			Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_action_tourpic_follow);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			viewHolder.followButton.setCompoundDrawables(drawable, null, null, null);
			viewHolder.followButton.setPadding(CommonUtils.dipToPx(activity, 6), 0, CommonUtils.dipToPx(activity, 6), 0);
		} else {
                        
			viewHolder.followButton.setText("已关注");
                        viewHolder.followButton.setTextColor(activity.getResources().getColor(R.color.talvivan_gray_text5));
			viewHolder.followButton.setBackgroundResource(R.drawable.bg_btn_grey_frame);
			viewHolder.followButton.setCompoundDrawables(null, null, null, null);
			viewHolder.followButton.setPadding(CommonUtils.dipToPx(activity, 6), 0, CommonUtils.dipToPx(activity, 6), 0);
		}
	}

	public TourPicViewHolder getViewHolder() {
		return viewHolder;
	}

	public void setViewHolder(TourPicViewHolder viewHolder) {
		this.viewHolder = viewHolder;
	}

	/**
	 * Looks up every child view once from the row root. gallery is left null until bind creates
	 * it.
	 */
	private class TourPicViewHolder {
		public TourPicViewHolder(View v) {
			rootView = v;
			coverPic = (LinearLayout) v.findViewById(R.id.cover_pic);
			avatar = (CircularImage) v.findViewById(R.id.user_avatar);
			userName = (TextView) v.findViewById(R.id.user_name);
			placeName = (TextView) v.findViewById(R.id.tour_pic_place_name);
			time = (TextView) v.findViewById(R.id.tour_pic_time);
			jobDuty = (TextView) v.findViewById(R.id.user_info_job_duty);
			content = (TextView) v.findViewById(R.id.tour_pic_content);
			// Adds line spacing with a multiplier of 1.2 to the post text, set once when the
			// holder is built.
			content.setLineSpacing(0, 1.2f);
			
			praiseCount = (TextView) v.findViewById(R.id.tour_pic_praise_num);
			commentCount = (TextView) v.findViewById(R.id.tour_pic_comment_num);
			praiseLayout = (LinearLayout) v.findViewById(R.id.tour_pic_praise);
			praiseIcon = (ImageView) v.findViewById(R.id.tour_pic_praise_img);
			commentLayout = v.findViewById(R.id.tour_pic_comment_layout);
			followButton = (TextView) v.findViewById(R.id.btn_follow);
			
			// Sets the follow button's elevation to zero, so it casts no shadow.
			ViewCompat.setElevation(followButton, 0);
			age = (TextView) v.findViewById(R.id.user_age);
		}

		public View rootView;
		public LinearLayout coverPic;
		public CircularImage avatar;
		public TextView userName;
		public TextView placeName;
		public TextView time;
		public TextView jobDuty;
		public TextView content;

		public LinearLayout praiseLayout;
		public ImageView praiseIcon;
		public TextView praiseCount;

		public TextView commentCount;
		public View commentLayout;

		public ImageGrid gallery;

		public TextView followButton;

		public TextView extraText;
		public TextView age;
	}
}
