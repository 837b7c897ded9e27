package cn.talvivan.model;

import java.util.List;

import com.c.a.a.b_2;

/**
 * Post record. Counts and size read 0 until set, while strings and lists read null.
 */
public class Post {
	@b_2(a = "Puid")
	private String puid;
	
	@b_2(a = "CityId")
	private int cityId;

	@b_2(a = "Type")
	private int type;

	@b_2(a = "PlaceName")
	private String placeName;

	@b_2(a = "Content")
	private String content;

	@b_2(a = "CommentNum")
	private int commentNum;

	@b_2(a = "LikeNum")
	private int likeNum;

	/**
	 * Width and height are ints, so integer division truncates: for example, 1080/720 gives 1, not
	 * 1.5. A zero width used as a divisor throws ArithmeticException.
	 */
	@b_2(a = "Width")
	private int width;

	@b_2(a = "Height")
	private int height;

	/**
	 * Times are raw strings; nothing here parses them.
	 */
	@b_2(a = "CreateTime")
	private String createTime;
	
	@b_2(a = "UpdateTime")
	private String updateTime;
	
	/**
	 * Both URL lists are stored and returned by reference, not copied.
	 */
	@b_2(a = "PhotoUrls")
	private List<String> photoUrls;

	@b_2(a = "ThumbPhotoUrls")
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
