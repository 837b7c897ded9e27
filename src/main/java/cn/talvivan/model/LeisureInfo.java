package cn.talvivan.model;

import com.c.a.a.b_2;

/**
 * Times are kept as raw strings with no parsing; every field is null until set.
 */
public class LeisureInfo {

	@b_2(a = "ThemeTitle")
	private String themeTitle;

	@b_2(a = "LoginTime")
	private String loginTime;
	
	@b_2(a = "CreateTime")
	private String createTime;
	
	@b_2(a = "UpdateTime")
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
