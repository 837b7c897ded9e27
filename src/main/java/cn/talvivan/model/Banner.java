/*
 * Holds one banner entry as Gson reads it: a title, a description, a type code, several image
 * addresses, content text, and start and stop times, each bound to the key in its @SerializedName.
 * All members are plain field accessors with no checks, so an absent key leaves a string null and
 * a number 0.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class Banner {
	/** 标题名称。 */
	@SerializedName("Title")
	private String title;
	
	/** 描述。 */
	@SerializedName("Desc")
	private String desc;
	
	/** 类型。 */
	@SerializedName("Type")
	private int type;
	
	/** 封面链接地址。 */
	@SerializedName("CoverUrl")
	private String coverUrl;

    /**
     * Read from its own key, separate from coverUrl and thumbCoverUrl; none of the three image
     * addresses is filled from another when missing.
     */
    @SerializedName("WebCoverUrl")
    private String webCoverUrl;
	
	/** banner封面链接地址 */
	@SerializedName("ThumbCoverUrl")
	private String thumbCoverUrl;

	/**
	 * The icon and its thumbnail come from two keys and are stored side by side, like the cover
	 * pair.
	 */
	@SerializedName("IconUrl")
	private String iconUrl;

	@SerializedName("ThumbIconUrl")
	private String thumbIconUrl;
	
	@SerializedName("Content")
	private String content;
	
	/** 创建时间。 */
	@SerializedName("CreateTime")
	private String createTime;
	
	/** 更新时间。 */
	@SerializedName("UpdateTime")
	private String updateTime;
	
	/**
	 * 0 when "BannerId" is absent. equals is not overridden, so two Banner objects with the same
	 * id still compare unequal.
	 */
	@SerializedName("BannerId")
	private int bannerId;

    /**
     * Start and stop times are kept as the raw strings sent; nothing here parses or compares them,
     * so their format and order are whatever the server gave.
     */
    @SerializedName("StartTime")
    private String startTime;

    @SerializedName("StopTime")
    private String stopTime;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getWebCoverUrl() {
        return webCoverUrl;
    }

    public void setWebCoverUrl(String webCoverUrl) {
        this.webCoverUrl = webCoverUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getBannerId() {
        return bannerId;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public String getThumbCoverUrl() {
        return thumbCoverUrl;
    }

    public void setThumbCoverUrl(String thumbCoverUrl) {
        this.thumbCoverUrl = thumbCoverUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getThumbIconUrl() {
        return thumbIconUrl;
    }

    public void setThumbIconUrl(String thumbIconUrl) {
        this.thumbIconUrl = thumbIconUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }
}
