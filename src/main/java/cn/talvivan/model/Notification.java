/*
 * Holds one notification record as Gson reads it: a type code, its own id under Nuid, text
 * content, three further id strings under Auid, Iuid and Puid, a web title and URL, a theme, a
 * read marker and two time strings. Every field is bound by its @SerializedName key and exposed
 * through a plain getter and setter, with no derived values. Absent keys leave null strings and 0
 * ints.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class Notification {

	/**
	 * Kept as a raw int; this class attaches no meaning to its values, and a missing key reads as
	 * 0.
	 */
	@SerializedName("Type")
	private int type;

	@SerializedName("Nuid")
	private String nuid;
	
	@SerializedName("Content")
	private String content;
	
	@SerializedName("Auid")
	private String auid;
	
	/**
	 * Each of these id strings is null when the record lacks that key; nothing here requires any
	 * of them to be set.
	 */
	@SerializedName("Iuid")
	private String iuid;
	
	@SerializedName("Puid")
	private String puid;
	
	@SerializedName("WebTitle")
	private String webTitle;
	
	@SerializedName("WebUrl")
	private String webUrl;
	
	@SerializedName("ThemeId")
	private int themeId;
	
	@SerializedName("ThemeTitle")
	private String themeTitle;
	
	/**
	 * Read marker held as an int; setIsRead only changes this field and sends nothing anywhere.
	 */
	@SerializedName("IsRead")
	private int isRead;
	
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuid() {
		return auid;
	}

	public void setAuid(String auid) {
		this.auid = auid;
	}

	public String getIuid() {
		return iuid;
	}

	public void setIuid(String iuid) {
		this.iuid = iuid;
	}

	public String getPuid() {
		return puid;
	}

	public void setPuid(String puid) {
		this.puid = puid;
	}

	public String getWebTitle() {
		return webTitle;
	}

	public void setWebTitle(String webTitle) {
		this.webTitle = webTitle;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public int getThemeId() {
		return themeId;
	}

	public void setThemeId(int themeId) {
		this.themeId = themeId;
	}

	public String getThemeTitle() {
		return themeTitle;
	}

	public void setThemeTitle(String themeTitle) {
		this.themeTitle = themeTitle;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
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

	public String getNuid() {
		return nuid;
	}

	public void setNuid(String nuid) {
		this.nuid = nuid;
	}
	
}
