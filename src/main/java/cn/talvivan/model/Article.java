package cn.talvivan.model;

import com.c.a.a.b_2;

/**
 * Article card data; type and needPoster are ints passed through without interpretation.
 */
public class Article {
	@b_2(a = "Id")
	private int id;
	@b_2(a = "Title")
	private String title;
	@b_2(a = "Type")
	private int type;
	@b_2(a = "Desc")
	private String desc;
	@b_2(a = "CoverUrl")
	private String coverUrl;
	/**
	 * Thumbnail and full cover URLs are separate fields; neither falls back to the other when
	 * null.
	 */
	@b_2(a = "ThumbCoverUrl")
	private String thumbCoverUrl;
	/**
	 * An int flag rather than a boolean, kept exactly as set.
	 */
	@b_2(a = "NeedPoster")
	private int needPoster;
	@b_2(a = "CreateTime")
	private String createTime;
	@b_2(a = "UpdateTime")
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

}
