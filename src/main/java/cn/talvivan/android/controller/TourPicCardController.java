/*
 * Fills one photo or video feed card from a FeedItem and wires its taps: avatar to the author's
 * home, images to a viewer or video player, heart to like or unlike, comment area and card body to
 * the detail screen. The like toggle reads and writes the bound FeedItem and Post objects. After a
 * successful call it copies the server's like state and count into them and broadcasts the result.
 * Counts and the heart icon are drawn only during bind, so they show what the objects held at that
 * moment.
 */
package cn.talvivan.android.controller;

import android.app.Activity;
import android.support.v4.content.LocalBroadcastManager;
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
import cn.talvivan.customui.ImageGrid;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.FeedItem;
import cn.talvivan.model.Post;
import cn.talvivan.model.User;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TourPicCardController {
	private TourPicViewHolder holder;
	
	private PhotoApi api;
	private LocalBroadcastManager broadcastManager;
	
	private int mode;
	Activity activity;
	View view;

	/**
	 * The holder, PhotoApi and broadcast manager are created once per card view and reused by
	 * every later bind.
	 */
	public TourPicCardController(View view, Activity activity, int mode) {
		this.view = view;
		this.activity = activity;
		this.api = new PhotoApi(this.activity);
		this.mode = mode;
		
		broadcastManager = LocalBroadcastManager.getInstance(this.activity);
		
		setHolder(new TourPicViewHolder(view));
	}

	/**
	 * The owner and its user must be non-null. getJobDesc() must also be non-null, because
	 * length() is called on it.
	 */
	public void bind(final FeedItem photoWrapper) {
		final Post photoInfo = photoWrapper.getPhoto();
		final User userInfo = photoWrapper.getCreateUserWrapper().getUser();

		if (userInfo.getJobDesc().length() == 0) {
			holder.jobDuty.setVisibility(View.GONE);
		} else {
			holder.jobDuty.setText(userInfo.getJobDesc());
			holder.jobDuty.setVisibility(View.VISIBLE);
		}
		
		// A new ImageGrid is built over the coverPic container on each bind, with the post type
		// passed in, so layout can differ between photo and video posts.
		holder.gallery = new ImageGrid(activity, holder.coverPic, photoInfo.getType());
		// Type 2 is a video: show its thumbnail followed by the video itself
		if (photoInfo.getType() == 2) {
		    // For a video (type 2), the grid gets exactly two entries: the first thumbnail, then
		    // the first full URL. Any further URLs in either list are ignored.
		    List<String> urls = new ArrayList<String>();
		    urls.add(photoInfo.getThumbPhotoUrls().get(0));
		    urls.add(photoInfo.getPhotoUrls().get(0));
		    holder.gallery.setImages(urls);
		} else {
		    // For other types, all thumbnails are shown, while taps open the full-size list from
		    // getPhotoUrls().
		    holder.gallery.setImages(photoInfo.getThumbPhotoUrls());
		}
		holder.gallery.setClickListener(new ImageGrid.OnImageClickListener() {

			@Override
			public void onImageClick(int index) {
				// The banner index is used directly as a position in getPhotoUrls(), so it must be
				// in range there.
				if (photoInfo.getType() == 2) {
					VideoPlayerActivity.start(activity, photoInfo.getPhotoUrls().get(index), true);
				} else {
					// Copies the full-size URLs into an array for the viewer, which opens at the
					// tapped index; for example, with 3 photos a tap on index 1 opens the second
					// of 3.
					String urls[] = new String[photoInfo.getPhotoUrls().size()];
					for (int i = 0; i < urls.length; i++) {
						urls[i] = photoInfo.getPhotoUrls().get(i);
					}
					ViewTourPicActivity.start(activity, photoWrapper, urls, index, true);
				}
			}
			
		});
		
		// A tap on the avatar opens the author's home, passing both the uuid and the
		// already-loaded User.
		TalvivanUtil.loadImageWithLoading(activity, holder.avatar, userInfo.getThumbAvatarUrl());
		holder.avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserHomeActivity.startWithUuidAndUser(activity, userInfo.getUuid(), userInfo);
			}
		});

        // A likeType of 1 means liked. Only bind sets this icon; the like callbacks below update
        // the data but not the icon.
        if (photoWrapper.getLikeType() == 1) {
            holder.praiseIcon.setImageResource(R.drawable.ic_tourpic_heart_activated);
        } else {
            holder.praiseIcon.setImageResource(R.drawable.ic_tourpic_heart);
        }
        
		holder.praiseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    // Logged-out users are sent to login, and no request is made.
			    if (!TalvivanUtil.isLoggedIn()) {
			        TalvivanUtil.openLogin(activity);
			    } else {
			    
    				// The direction is chosen from likeType at tap time. Each successful reply
    				// writes the new likeType back, so successive taps alternate between unlike
    				// and like.
    				if (photoWrapper.getLikeType() == 1) {
    					api.unlikePhoto(photoWrapper.getPhotoUuid(), new JsonCallback() {
    
    						@Override
    						public void onResult(int code, JSONObject response, String message) throws JSONException {
    							if (code == 0) {
    								LogUtil.json("delPhotoLike", response);
    								// The whole response is parsed as a FeedItem. Only its like
    								// type, like list and like count are copied over, and the list
    								// is cleared and refilled in place rather than replaced.
    								FeedItem newPw = new com.google.gson.Gson().fromJson(response.toString(), FeedItem.class);
    								photoWrapper.setLikeType(newPw.getLikeType());
    								photoWrapper.getLikeList().clear();
    								photoWrapper.getLikeList().addAll(newPw.getLikeList());
    								photoInfo.setLikeNum(newPw.getPhoto().getLikeNum());
    								
    								MobclickAgent.onEvent(activity, "TourPicList_UnPrise");
                                    // Broadcasts the photo uuid with the new like state and count
                                    // so other screens showing this photo can match it.
                                    BroadcastHelper.sendTourpicPraiseChanged(broadcastManager, photoWrapper.getPhotoUuid(), photoWrapper.getLikeType(), photoInfo.getLikeNum());
    							}
    						}
    					});
    				} else {
    					api.likePhoto(photoWrapper.getPhotoUuid(), new JsonCallback() {
    
    						@Override
    						public void onResult(int code, JSONObject response, String message) throws JSONException {
    							if (code == 0) {
    								LogUtil.json("addPhotoLike", response);
    								// Same copy-and-broadcast sequence as the unlike reply,
    								// starting from the like endpoint's response.
    								FeedItem newPw = new com.google.gson.Gson().fromJson(response.toString(), FeedItem.class);
    								photoWrapper.setLikeType(newPw.getLikeType());
                                    photoWrapper.getLikeList().clear();
                                    photoWrapper.getLikeList().addAll(newPw.getLikeList());
                                    photoInfo.setLikeNum(newPw.getPhoto().getLikeNum());
                                    
    								MobclickAgent.onEvent(activity, "TourPicList_UnPrise");
                                    BroadcastHelper.sendTourpicPraiseChanged(broadcastManager, photoWrapper.getPhotoUuid(), photoWrapper.getLikeType(), photoInfo.getLikeNum());
    							}
    						}
    					});
    				}
			    }
			}
		});



		holder.commentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MobclickAgent.onEvent(activity, "TourPicList_Comment");
				// Opens the detail screen with the comment flag set to true, unlike the plain body
				// tap further down.
				PhotoDetailActivity.startWithComment(activity, photoWrapper, true);
			}
		});

		// A zero count shows a text label instead of a number; for example, likeNum 5 shows "5",
		// and likeNum 0 shows the label.
		int praiseNum = photoInfo.getLikeNum();
		if (praiseNum != 0) {
			holder.praiseNum.setText(String.valueOf(praiseNum));
		} else {
			holder.praiseNum.setText("赞");
		}
		int commentNum = photoInfo.getCommentNum();
		if (commentNum != 0) {
			holder.commentNum.setText(String.valueOf(commentNum));
		} else {
			holder.commentNum.setText("评论");
		}
		photoWrapper.getCreateUserWrapper();

		holder.userName.setText(userInfo.getNick());
		// A gender of 1 uses the boy background; every other value, including 0, uses the girl
		// one.
		if (userInfo.getGender() == 1) {
			holder.userAge.setBackgroundResource(R.drawable.boy);
		} else {
			holder.userAge.setBackgroundResource(R.drawable.girl);
		}
		holder.userAge.setText(userInfo.getAgeText());
		photoWrapper.getCreateUserWrapper().getChatAccount();
		// The post's create time is shown relative to now, as formatted by
		// CommonUtils.formatRelativeTime.
		holder.timeText.setText(CommonUtils.formatRelativeTime(photoInfo.getCreateTime()));
		if (!TextUtils.isEmpty(photoInfo.getContent())) {
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(photoInfo.getContent());
		} else {
			holder.contentText.setVisibility(View.GONE);
		}
		// Long captions are cut to three lines, with an ellipsis at the end.
		holder.contentText.setMaxLines(3);
		holder.contentText.setEllipsize(TextUtils.TruncateAt.END);

		if (!TextUtils.isEmpty(photoInfo.getContent())) {
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(photoInfo.getContent());
		} else {
			holder.contentText.setVisibility(View.GONE);
		}
		// INVISIBLE rather than GONE keeps the place label's space, so the row layout does not
		// shift when a post has no place.
		if (TextUtils.isEmpty(photoInfo.getPlaceName())) {
			holder.placeName.setVisibility(View.INVISIBLE);
		} else {
			holder.placeName.setVisibility(View.VISIBLE);
			holder.placeName.setText(photoInfo.getPlaceName());
		}

		holder.rootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PhotoDetailActivity.start(activity, photoWrapper);
			}
		});
	}

	private class TourPicViewHolder {
		public TextView userTag;
		public LinearLayout coverPic;
		public CircularImage avatar;
		public TextView userName;
		public TextView placeName;
		public TextView timeText;
		public TextView jobDuty;
		public TextView contentText;
		public TextView praiseNum;
		public TextView commentNum;
		public LinearLayout praiseLayout;
		public ImageView praiseIcon;
		public View commentLayout;
		public TextView userAge;
		public View rootView;
		
		public ImageGrid gallery;
		
		/**
		 * The constructor finds each child view by id. It also sets the caption's line spacing to
		 * 1.2 times normal, once per view rather than on every bind.
		 */
		public TourPicViewHolder(View view) {
			rootView = view;
			coverPic = (LinearLayout)view
					.findViewById(R.id.cover_pic);
            avatar = (CircularImage) view.findViewById(R.id.user_avatar);
            userName = (TextView) view.findViewById(R.id.user_name);
            placeName = (TextView) view.findViewById(R.id.tour_pic_place_name);
            timeText = (TextView) view.findViewById(R.id.tour_pic_time);
            jobDuty = (TextView) view.findViewById(R.id.user_info_job_duty);
            contentText = (TextView) view.findViewById(R.id.tour_pic_content);
            contentText.setLineSpacing(0, 1.2f);
            praiseNum = (TextView) view
                    .findViewById(R.id.tour_pic_praise_num);
            commentNum = (TextView) view
                    .findViewById(R.id.tour_pic_comment_num);
            praiseLayout = (LinearLayout) view
                    .findViewById(R.id.tour_pic_praise);
            praiseIcon = (ImageView) view
                    .findViewById(R.id.tour_pic_praise_img);
            commentLayout = (View) view
                    .findViewById(R.id.tour_pic_comment_layout);
            userAge = (TextView) view.findViewById(R.id.user_age);
		}
	}

    /**
     * The constructor assigns the holder through setHolder.
     */
    public TourPicViewHolder getHolder() {
        return holder;
    }

    public void setHolder(TourPicViewHolder holder) {
        this.holder = holder;
    }
}
