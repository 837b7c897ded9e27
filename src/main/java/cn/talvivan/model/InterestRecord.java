package cn.talvivan.model;

/**
 * A plain holder. The times and extentStr are stored as the strings given, without parsing or
 * checks.
 */
public class InterestRecord {

	@com.c.a.a.b_2(a="UserWrapper")
	private RecommendedUser userWrapper;
	@com.c.a.a.b_2(a="InterestTime")
	private String interestTime;
	@com.c.a.a.b_2(a="LikeTime")
	private String likeTime;
	
	@com.c.a.a.b_2(a="ExtentStr")
	private String extentStr;
	public String getExtentStr() {
		return extentStr;
	}

	public void setExtentStr(String extentStr) {
		this.extentStr = extentStr;
	}

	public String getInterestTime() {
		return interestTime;
	}

	public void setInterestTime(String interestTime) {
		this.interestTime = interestTime;
	}

	public String getLikeTime() {
		return likeTime;
	}

	public void setLikeTime(String likeTime) {
		this.likeTime = likeTime;
	}

	public RecommendedUser getUserWrapper() {
		return userWrapper;
	}

	public void setUserWrapper(RecommendedUser userWrapper) {
		this.userWrapper = userWrapper;
	}

	
}
