package cn.talvivan.model;

import cn.talvivan.util.CommonUtils;

import com.c.a.a.b_2;

import java.util.ArrayList;
import java.util.List;

public class FeedItem {
	@b_2(a = "Photo")
	Post photo;
	@b_2(a = "CreateUserWrapper")
	RecommendedUser createUserWrapper;
	@b_2(a = "LikeList")
	List<User> likeList; // 赞列表
	@b_2(a = "Activ")
	Activity2 activ;
	@b_2(a = "LikeType")
	int likeType;// 是否赞过
	@b_2(a = "ShareTitle")
	String shareTitle; // 分享主题
	@b_2(a = "ShareUrl")
	String shareUrl;// 分享链接
	/**
	 * Returns the photo's Puid unchanged; photo must be set first or this throws
	 * NullPointerException.
	 */
	public String getPhotoUrl() {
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
	 * Creates an empty list on first call so callers never get null, and keeps that instance so
	 * additions through it stay on this item.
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
	 * Joins the photo's relative create time and place name with "|"; photo must be set first.
	 */
	public String getPhotoKey() {
		return CommonUtils.joinWithSeparator(
				CommonUtils.formatRelativeTime(photo.getCreateTime()),
				photo.getPlaceName(), "|");
	}
	
}
