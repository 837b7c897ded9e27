/*
 * Wraps one feed entry as Gson reads it: the post, its author wrapper, the users who liked it, a
 * linked activity, the viewer's like state and share text. The share fields and activ have getters
 * only, so JSON is their only source.
 */
package cn.talvivan.model;

import cn.talvivan.util.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeedItem {
	@SerializedName("Photo")
	Post photo;
	@SerializedName("CreateUserWrapper")
	RecommendedUser createUserWrapper;
	@SerializedName("LikeList")
	List<User> likeList; // 赞列表
	@SerializedName("Activ")
	Activity2 activ;
	@SerializedName("LikeType")
	int likeType;// 是否赞过
	@SerializedName("ShareTitle")
	String shareTitle; // 分享主题
	@SerializedName("ShareUrl")
	String shareUrl;// 分享链接
	/**
	 * photo must be non-null, since this reads the post's Puid directly.
	 */
	public String getPhotoUuid() {
		return photo.getPuid();
	}
	public int getLikeType() {
		return likeType;
	}
	public void setLikeType(int likeType) {
		this.likeType = likeType;
	}
	public Post getPhoto() {
		return photo;
	}

	public void setPhoto(Post photo) {
		this.photo = photo;
	}

	public RecommendedUser getCreateUserWrapper() {
		return createUserWrapper;
	}

	public void setCreateUserWrapper(RecommendedUser createUserWrapper) {
		this.createUserWrapper = createUserWrapper;
	}

	/**
	 * Replaces an absent list with an empty one and stores it on the item, so adds made through
	 * the returned list stay on the item.
	 */
	public List<User> getLikeList() {
		if (likeList == null) {
			likeList = new ArrayList<User>();
		}
		return likeList;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public Activity2 getActiv() {
		return activ;
	}

	/**
	 * Builds a key from the post's relative creation time and its place name, joined with "|" by
	 * CommonUtils; photo must be set.
	 */
	public String getPhotoKey() {
		return CommonUtils.joinWithSeparator(
				CommonUtils.formatRelativeTime(photo.getCreateTime()),
				photo.getPlaceName(), "|");
	}
	
}
