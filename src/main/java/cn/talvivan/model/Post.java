/*
 * Holds one post as Gson reads it: an id, city and type codes, a place name, text, comment and
 * like counters, a width and height, two time strings and two URL lists. All fields are bound by
 * @SerializedName keys and reached through plain getters and setters. Absent keys leave 0 or null.
 */
package cn.talvivan.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Post {
	@SerializedName("Puid")
	private String puid;
	
	@SerializedName("CityId")
	private int cityId;

	@SerializedName("Type")
	private int type;

	@SerializedName("PlaceName")
	private String placeName;

	@SerializedName("Content")
	private String content;

	/**
	 * The counters are taken as sent; only their setters change them.
	 */
	@SerializedName("CommentNum")
	private int commentNum;

	@SerializedName("LikeNum")
	private int likeNum;

	/**
	 * Width and height default to 0 when absent, so a caller dividing one by the other must guard
	 * against 0; for example, Width 600 with no Height key gives 600 / 0.
	 */
	@SerializedName("Width")
	private int width;

	@SerializedName("Height")
	private int height;

	/**
	 * Both times stay as raw strings; nothing here parses them.
	 */
	@SerializedName("CreateTime")
	private String createTime;
	
	@SerializedName("UpdateTime")
	private String updateTime;
	
	/**
	 * The full and thumbnail lists are separate, and nothing checks that they match in length or
	 * order. The getters return the held lists themselves, not copies, or null when the key is
	 * absent.
	 */
	@SerializedName("PhotoUrls")
	private List<String> photoUrls;

	@SerializedName("ThumbPhotoUrls")
	private List<String> thumbPhotoUrls;

	public String getPuid() {
		return puid;
	}

	public void setPuid(String puid) {
		this.puid = puid;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public List<String> getPhotoUrls() {
		return photoUrls;
	}

	public void setPhotoUrls(List<String> photoUrls) {
		this.photoUrls = photoUrls;
	}

	public List<String> getThumbPhotoUrls() {
		return thumbPhotoUrls;
	}

	public void setThumbPhotoUrls(List<String> thumbPhotoUrls) {
		this.thumbPhotoUrls = thumbPhotoUrls;
	}
}
