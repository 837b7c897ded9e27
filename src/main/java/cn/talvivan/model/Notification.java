package cn.talvivan.model;

import com.c.a.a.b_2;

/**
 * The id fields nuid, auid, iuid and puid are strings and null until set. themeId and isRead are
 * ints and read 0 until set.
 */
public class Notification {

	@b_2(a = "Type")
	private int type;

	@b_2(a = "Nuid")
	private String nuid;
	
	@b_2(a = "Content")
	private String content;
	
	@b_2(a = "Auid")
	private String auid;
	
	@b_2(a = "Iuid")
	private String iuid;
	
	@b_2(a = "Puid")
	private String puid;
	
	@b_2(a = "WebTitle")
	private String webTitle;
	
	@b_2(a = "WebUrl")
	private String webUrl;
	
	@b_2(a = "ThemeId")
	private int themeId;
	
	@b_2(a = "ThemeTitle")
	private String themeTitle;
	
	/**
	 * Kept as an int, not a boolean, so read state is compared as a number.
	 */
	@b_2(a = "IsRead")
	private int isRead;
	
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

	/**
	 * Also reached through Message2.getNuid.
	 */
	public String getNuid() {
		return nuid;
	}

	public void setNuid(String nuid) {
		this.nuid = nuid;
	}
	
}
