/*
 * Holds a theme title and three time strings that Gson reads under their @SerializedName keys. The
 * times stay as the server's strings, and nothing here parses or compares them. Absent keys leave
 * null.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class LeisureInfo {

	@SerializedName("ThemeTitle")
	private String themeTitle;

	@SerializedName("LoginTime")
	private String loginTime;
	
	@SerializedName("CreateTime")
	private String createTime;
	
	@SerializedName("UpdateTime")
	private String updateTime;

	public String getThemeTitle() {
		return themeTitle;
	}

	public void setThemeTitle(String themeTitle) {
		this.themeTitle = themeTitle;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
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
