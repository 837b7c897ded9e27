/*
 * Pairs a visitor's User with the visit record, as Gson reads them from "User" and
 * "UserRecentVisit".
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

/**
 * 最近访客。
 */
public class RecentVisitWrapper {
	/** 最近访客表。 */
	@SerializedName("UserRecentVisit")
	private RecentVisit recentVisit;
	
	/** 用户信息。 */
	@SerializedName("User")
	private User user;
	
	public RecentVisit getRecentVisit() {
		return recentVisit;
	}

	public void setRecentVisit(RecentVisit recentVisit) {
		this.recentVisit = recentVisit;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * A non-static inner class holding the visit's creation time as raw text and an int handled
	 * flag, which is 0 when "IsDeal" is absent.
	 */
	public class RecentVisit {
		/** 创建时间。 */
		@SerializedName("CreateTime")
		private String createTime;
		
		/** 是否处理过。 */
		@SerializedName("IsDeal")
		private int isDeal;

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public int getIsDeal() {
			return isDeal;
		}

		public void setIsDeal(int isDeal) {
			this.isDeal = isDeal;
		}
	}
}
