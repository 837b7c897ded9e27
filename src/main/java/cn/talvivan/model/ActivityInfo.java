/*
 * Wraps one activity card decoded by Gson from JSON, pairing an Invite with its creator, interest
 * list, share text and the time and place strings shown on the card. Several accessors reach
 * through the nested invite (join count, iuid, preview), so they need invite to have been set or
 * present in the JSON. The interest list is created lazily, so its getter never returns null.
 */
package cn.talvivan.model;

import cn.talvivan.util.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ActivityInfo {

    @SerializedName("Invite")
    private Invite invite;
    @SerializedName("CreateUserWrapper")
    private RecommendedUser createUserWrapper;
    @SerializedName("InterestType")
    private int interestType;
    @SerializedName("JoinType")
    private int joinType;
    /**
     * The JSON key is spelled InterstList; the annotation has to match the server key exactly, or
     * Gson leaves this list null.
     */
    @SerializedName("InterstList")
    private List<User> interestList;
    @SerializedName("ShareTitle")
    private String shareTitle;
    @SerializedName("ShareUrl")
    private String shareUrl;
    @SerializedName("RcmdReason")
    private String rcmdReason;
    @SerializedName("CellTime")
    private String cellTime;
    @SerializedName("CellPlace")
    private String cellPlace;
    @SerializedName("ActivTitle")
    private String activTitle;
    @SerializedName("ActivWrapper")
    private ActivityDetail activWrapper;

    public String getActivTitle() {
        return activTitle;
    }

    public void setActivTitle(String activTitle) {
        this.activTitle = activTitle;
    }

    public ActivityDetail getActivWrapper() {
        return activWrapper;
    }

    public void setActivWrapper(ActivityDetail activWrapper) {
        this.activWrapper = activWrapper;
    }

    public String getCellTime() {
        return cellTime;
    }

    public void setCellTime(String cellTime) {
        this.cellTime = cellTime;
    }

    public String getCellPlace() {
        return cellPlace;
    }

    public void setCellPlace(String cellPlace) {
        this.cellPlace = cellPlace;
    }

    public Invite getInvite() {
        return invite;
    }

    /**
     * Writes into the Invite object held here, so any other holder of that same Invite sees the
     * new count; a NullPointerException follows when invite is null.
     */
    public void setInviteJoinNum(int joinNum) {
        getInvite().setJoinNum(joinNum);
    }

    public int getInviteJoinNum() {
        return getInvite().getJoinNum();
    }

    public void setInvite(Invite invite) {
        this.invite = invite;
    }

    public RecommendedUser getCreateUserWrapper() {
        return createUserWrapper;
    }

    public void setCreateUserWrapper(RecommendedUser createUserWrapper) {
        this.createUserWrapper = createUserWrapper;
    }

    public int getInterestType() {
        return interestType;
    }

    public void setInterestType(int interestType) {
        this.interestType = interestType;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public List<User> getInterestList() {
        // When the JSON had no list, an empty ArrayList is created and stored on the first call,
        // so items later added through the returned list stay in this object.
        if (interestList == null)
            interestList = new ArrayList<User>();
        return interestList;
    }

    public void setInterestList(List<User> interestList) {
        this.interestList = interestList;
    }

    public String getInviteIuid() {
        // Reads the invite field directly, while the join-count methods go through getInvite; both
        // fail the same way when invite is null.
        return invite.getIuid();
    }

    public ContactSource getInvitePreview() {
        // Delegates to Invite.toPreview, which builds a new ContactSource on each call.
        return invite.toPreview();
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getRcmdReason() {
        return rcmdReason;
    }

    public void setRcmdReason(String rcmdReason) {
        this.rcmdReason = rcmdReason;
    }

    public String getCellTimeAndPlace() {
        // Joins time and place with a "|" separator through CommonUtils; how a null or empty part
        // is treated depends on that helper.
        return CommonUtils.joinWithSeparator(cellTime, cellPlace, "|");
    }

}
