/*
 * Carries one article record that Gson maps from JSON through the @SerializedName keys, with a
 * getter and setter for most fields. Times stay as the strings the JSON holds, and nothing here
 * parses or compares them.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class Article {
	@SerializedName("Id")
	private int id;
	@SerializedName("Title")
	private String title;
	@SerializedName("Type")
	private int type;
	@SerializedName("Desc")
	private String desc;
	/**
	 * Two image links are kept side by side, the full cover and its thumbnail. Neither falls back
	 * to the other when one is null.
	 */
	@SerializedName("CoverUrl")
	private String coverUrl;
	@SerializedName("ThumbCoverUrl")
	private String thumbCoverUrl;
	/**
	 * needPoster is the raw int from "NeedPoster"; a missing key leaves it at 0.
	 */
	@SerializedName("NeedPoster")
	private int needPoster;
	@SerializedName("CreateTime")
	private String createTime;
	@SerializedName("UpdateTime")
	private String updateTime;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getThumbCoverUrl() {
		return thumbCoverUrl;
	}

	public void setThumbCoverUrl(String thumbCoverUrl) {
		this.thumbCoverUrl = thumbCoverUrl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public int getNeedPoster() {
		return needPoster;
	}

	public void setNeedPoster(int needPoster) {
		this.needPoster = needPoster;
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

	/** How a theme shows its plans on the local page: 1 as posters, otherwise as covers. */
	@SerializedName("ShowType")
	private int showType;

	/**
	 * showType has no setter, so only deserialization fills it. The field is declared below the
	 * methods, but Gson maps it the same way as the others.
	 */
	public int getShowType() {
		return showType;
	}
}
