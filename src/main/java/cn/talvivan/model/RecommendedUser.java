/*
 * Wraps a User with recommendation data (a reason, a focus type, a distance in metres, recent
 * activities and free-time flags) as Gson reads them, plus a local selected flag. Equality follows
 * only the wrapped User, and several helpers reach through to it.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

import cn.talvivan.util.CommonUtils;

public class RecommendedUser {
	@SerializedName("RcmdReason")
	private String rcmdReason;

	@SerializedName("User")
	private User user;

    @SerializedName("FocusType")
    private int focusType;
	
	@SerializedName("Distance")
	private int distance;

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDistanceText() {
        // Only distances strictly above 1000 switch to kilometres. 2500 gives
        // CommonUtils.formatDecimal(2.5) followed by km, while exactly 1000 gives 1000m.
        return distance > 1000 ? CommonUtils.formatDecimal(distance / 1000.0) + "km" : String.valueOf(distance) + "m";
    }

    public RecommendedUser(User user) {
        this.user = user;
    }

    public RecommendedUser() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecommendedUser that = (RecommendedUser) o;

        // Two wrappers are equal when both users are null or User.equals says so. Reason, distance
        // and selected are ignored, which matches hashCode.
        return !(user != null ? !user.equals(that.user) : that.user != null);

    }

    @Override
    public int hashCode() {
        return user != null ? user.hashCode() : 0;
    }

    public String getRcmdReason() {
		return rcmdReason;
	}

	public void setRcmdReason(String rcmdReason) {
		this.rcmdReason = rcmdReason;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

    public int getFocusType() {
        return focusType;
    }

    public void setFocusType(int focusType) {
        this.focusType = focusType;
    }

    public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

    public String getUuid() {
        // Requires a non-null user; getChatAccount has the same requirement.
        return user.getUuid();
    }

    public ContactSource toMessage() {
        ContactSource msg = new ContactSource(ContactSource.TYPE_USER);
        msg.setUser(getUser());
        return msg;
    }

    public String getChatAccount() {
        return getUser().getChatAccount();
    }

	/** The user's latest activities, newest first, as the focus lists send them. */
	@SerializedName("ActivWrapperList")
	private java.util.List<ActivityDetail> activWrapperList;

	public java.util.List<ActivityDetail> getActivWrapperList() {
		return activWrapperList;
	}

	/** The user's free time for the next 7 days, three periods a day, as the user marked it. */
	@SerializedName("FreeTimeList")
	private boolean[] freeTimeList;

	/**
	 * The free time as 21 cells of 1 (free) or 0, at day * 3 + period (morning, afternoon,
	 * evening); cells the server did not send are 0.
	 */
	public int[] getTogetherTimes() {
		int[] times = new int[21];
		// The loop stops at whichever length is shorter, so a longer array is cut: 30 entries sent
		// copies only the first 21.
		for (int i = 0; freeTimeList != null && i < freeTimeList.length && i < times.length; i++) {
			times[i] = freeTimeList[i] ? 1 : 0;
		}
		return times;
	}
}
