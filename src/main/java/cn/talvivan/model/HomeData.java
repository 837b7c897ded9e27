/*
 * Holds one block of data decoded by Gson: a title, a subtitle and an integer type. It also
 * carries lists of activity details, areas, articles and banners, plus a single invite and a
 * single banner. Nothing here links the type to which parts are filled, and any key absent from
 * the JSON leaves its field null.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeData {
	/**
	 * Most fields are package-private, so classes in cn.talvivan.model can read them without the
	 * getters; banner alone is private.
	 */
	@SerializedName("Title")
	String title;
	@SerializedName("SubTitle")
	String subTitle;
	@SerializedName("Type")
	int type;
	@SerializedName("ActivWrapperList")
	List<ActivityDetail> activWrapperList;
	/**
	 * Business areas are read as City objects, not City2.
	 */
	@SerializedName("BusinessAreaList")
	List<City> businessAreaList;
	@SerializedName("InviteWrapper")
	ActivityInfo inviteWrapper;
	@SerializedName("ThemeList")
	List<Article> themeList;
	/**
	 * BannerList and Banner are separate keys, so a record can carry a list, a single banner, both
	 * or neither.
	 */
	@SerializedName("BannerList")
	List<Banner> bannerList;
	@SerializedName("Banner")
	private Banner banner;
	
	
	public List<City> getBusinessAreaList() {
		return businessAreaList;
	}

	public void setBusinessAreaList(List<City> businessAreaList) {
		this.businessAreaList = businessAreaList;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getType() {
		return type;
	}
	
	public void setActivWrapperList(List<ActivityDetail> activDetailLst) {
		this.activWrapperList = activDetailLst;
	}
	public List<ActivityDetail> getActivWrapperList() {
		return activWrapperList;
	}
	public void setInviteWrapper(ActivityInfo inviteWrapper) {
		this.inviteWrapper = inviteWrapper;
	}
	public ActivityInfo getInviteWrapper() {
		return inviteWrapper;
	}
	public List<Article> getThemeList() {
		return themeList;
	}
	public void setThemeList(List<Article> themeList) {
		this.themeList = themeList;
	}
	public void setBanner(Banner banner) {
		this.banner = banner;
	}
	public Banner getBanner() {
		return banner;
	}
	
	public List<Banner> getBannerList() {
		return bannerList;
	}

	public void setBannerList(List<Banner> bannerList) {
		this.bannerList = bannerList;
	}

}
