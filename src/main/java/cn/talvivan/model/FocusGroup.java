package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of the local focus list (LocalFocusWrapperList): a theme and the people shown under
 * it.
 */
public class FocusGroup {

	@SerializedName("Theme")
	private Article theme;
	@SerializedName("UserWrapperList")
	private List<RecommendedUser> userWrappers;

	public Article getTheme() {
		return theme;
	}

	public List<RecommendedUser> getUserWrappers() {
		return userWrappers;
	}
}
