/*
 * Holds one invitation as exchanged in JSON through Gson: each annotated field is read from or
 * written to the key named in its annotation, and keys missing from the JSON leave fields at null
 * or 0. Besides plain accessors, it derives a route string from the departure and destination
 * names, can replace the photo list with a single URL, and wraps itself in a ContactSource for
 * preview. The transient source field is excluded by Gson and so never appears in the JSON.
 */
package cn.talvivan.model;

import cn.talvivan.customui.imagepicker.model.ImageItem;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Invite {
    /**
     * Identifier returned by ActivityInfo.getInviteIuid, kept as the string received.
     */
    @SerializedName("Iuid")
    private String iuid;
    @SerializedName("Title")
    private String title;
    @SerializedName("Type")
    private int type;
    @SerializedName("InterestNum")
    private int interestNum;
    @SerializedName("CommentNum")
    private int commentNum;
    /**
     * Create, update, start and end times are stored as the raw JSON strings; nothing in this
     * class parses or validates them.
     */
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("UpdateTime")
    private String updateTime;
    /**
     * Full-size and thumbnail URL lists are independent: setting one never changes the other, and
     * either stays null when its key is absent.
     */
    @SerializedName("PhotoUrls")
    private List<String> photoUrls;
    @SerializedName("ThumbPhotoUrls")
    private List<String> thumbPhotoUrls;
    @SerializedName("ActivAuid")
    private String activAuid;
    @SerializedName("ChatRoomTitle")
    private String chatRoomTitle;
    @SerializedName("ChatRoomName")
    private String chatRoomName;
    /**
     * Theme and tag each come as main and sub ids plus titles; every id and title is set
     * separately, so keeping a pair consistent is up to the caller.
     */
    @SerializedName("ThemeIdMain")
    private int themeIdMain;
    @SerializedName("ThemeIdSub")
    private int themeIdSub;
    @SerializedName("ThemeTitle")
    private String themeTitle;
    @SerializedName("ThemeTitleMain")
    private String themeTitleMain;
    @SerializedName("ThemeTitleSub")
    private String themeTitleSub;
    @SerializedName("StartTime")
    private String startTime;
    @SerializedName("EndTime")
    private String endTime;
    /**
     * Stored on its own; it is not computed from startTime and endTime here.
     */
    @SerializedName("DaysLong")
    private int daysLong;
    @SerializedName("DepartCityId")
    private int departCityId;
    /**
     * Becomes the first segment of getDestPath.
     */
    @SerializedName("DepartName")
    private String departName;
    /**
     * Space-separated destination names that getDestPath splits; destNameStr is a separate field
     * and is not derived from this one.
     */
    @SerializedName("DestNames")
    private String destNames;
    @SerializedName("DestNameStr")
    private String destNameStr;
    @SerializedName("InviteBrief")
    private String inviteBrief;
    @SerializedName("TagIdMain")
    private int tagIdMain;
    @SerializedName("TagIdSub")
    private int tagIdSub;
    @SerializedName("TagTitleMain")
    private String tagTitleMain;
    @SerializedName("TagTitleSub")
    private String tagTitleSub;
    /**
     * The integer codes from here through viewPermit pass through unchanged; their meanings are
     * set outside this class, and a missing key reads as 0.
     */
    @SerializedName("CostType")
    private int costType;
    @SerializedName("GenderLimit")
    private int genderLimit;
    @SerializedName("AssureCoins")
    private int assureCoins;
    @SerializedName("RequireCoins")
    private int requireCoins;
    @SerializedName("ViewPermit")
    private int viewPermit;

    @SerializedName("PersonLimit")
    private int personLimit;
    @SerializedName("PublishPlace")
    private String publishPlace;
    @SerializedName("TimeAdjust")
    private int timeAdjust;
    @SerializedName("BringPeople")
    private int bringPeople;
    /**
     * Also read and written through ActivityInfo.getInviteJoinNum and setInviteJoinNum.
     */
    @SerializedName("JoinNum")
    private int joinNum;
    /**
     * This is the only field with no SerializedName annotation.
     */
    private ImageItem imagePicker;

    /**
     * With no annotation and no transient modifier, imagePicker is mapped by Gson under its Java
     * field name, so it is included when an Invite is serialized.
     */
    public ImageItem getImagePicker() {
        return imagePicker;
    }

    public void setImagePicker(ImageItem imagePicker) {
        this.imagePicker = imagePicker;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPersonLimit() {
        return personLimit;
    }

    public void setPersonLimit(int personLimit) {
        this.personLimit = personLimit;
    }

    /** The head count picked in step 1 of publishing (1 to 10, 50 for many): the detail reads it as PersonLimit. */
    public void setPersonCount(int personCount) {
        // Writes the same field as setPersonLimit, so whichever of the two runs last decides what
        // getPersonLimit returns.
        this.personLimit = personCount;
    }

    public int getTimeAdjust() {
        return timeAdjust;
    }

    public void setTimeAdjust(int timeAdjust) {
        this.timeAdjust = timeAdjust;
    }

    public int getBringPeople() {
        return bringPeople;
    }

    public void setBringPeople(int bringPeople) {
        this.bringPeople = bringPeople;
    }

    public String getPublishPlace() {
        return publishPlace;
    }

    public void setPublishPlace(String publishPlace) {
        this.publishPlace = publishPlace;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public String getDestNameStr() {
        return destNameStr;
    }

    public void setDestNameStr(String destNameStr) {
        this.destNameStr = destNameStr;
    }

    public String getActivAuid() {
        return activAuid;
    }

    public void setActivAuid(String activAuid) {
        this.activAuid = activAuid;
    }

    public String getIuid() {
        return iuid;
    }

    public void setIuid(String iuid) {
        this.iuid = iuid;
    }

    public String getChatRoomTitle() {
        return chatRoomTitle;
    }

    public void setChatRoomTitle(String chatRoomTitle) {
        this.chatRoomTitle = chatRoomTitle;
    }

    public String getChatRoomName() {
        return chatRoomName;
    }

    public void setChatRoomName(String chatRoomName) {
        this.chatRoomName = chatRoomName;
    }

    public int getThemeIdMain() {
        return themeIdMain;
    }

    public void setThemeIdMain(int themeIdMain) {
        this.themeIdMain = themeIdMain;
    }

    public int getThemeIdSub() {
        return themeIdSub;
    }

    public void setThemeIdSub(int themeIdSub) {
        this.themeIdSub = themeIdSub;
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    public String getThemeTitleMain() {
        return themeTitleMain;
    }

    public void setThemeTitleMain(String themeTitleMain) {
        this.themeTitleMain = themeTitleMain;
    }

    public String getThemeTitleSub() {
        return themeTitleSub;
    }

    public void setThemeTitleSub(String themeTitleSub) {
        this.themeTitleSub = themeTitleSub;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDaysLong() {
        return daysLong;
    }

    public void setDaysLong(int daysLong) {
        this.daysLong = daysLong;
    }

    public int getDepartCityId() {
        return departCityId;
    }

    public void setDepartCityId(int departCityId) {
        this.departCityId = departCityId;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getDestNames() {
        return destNames;
    }

    public void setDestNames(String destNames) {
        this.destNames = destNames;
    }

    public String getInviteBrief() {
        return inviteBrief;
    }

    public void setInviteBrief(String inviteBrief) {
        this.inviteBrief = inviteBrief;
    }

    public int getTagIdMain() {
        return tagIdMain;
    }

    public void setTagIdMain(int tagIdMain) {
        this.tagIdMain = tagIdMain;
    }

    public int getTagIdSub() {
        return tagIdSub;
    }

    public void setTagIdSub(int tagIdSub) {
        this.tagIdSub = tagIdSub;
    }

    public String getTagTitleMain() {
        return tagTitleMain;
    }

    public void setTagTitleMain(String tagTitleMain) {
        this.tagTitleMain = tagTitleMain;
    }

    public String getTagTitleSub() {
        return tagTitleSub;
    }

    public void setTagTitleSub(String tagTitleSub) {
        this.tagTitleSub = tagTitleSub;
    }

    public int getCostType() {
        return costType;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public int getGenderLimit() {
        return genderLimit;
    }

    public void setGenderLimit(int genderLimit) {
        this.genderLimit = genderLimit;
    }

    public int getAssureCoins() {
        return assureCoins;
    }

    public void setAssureCoins(int assureCoins) {
        this.assureCoins = assureCoins;
    }

    public int getRequireCoins() {
        return requireCoins;
    }

    public void setRequireCoins(int requireCoins) {
        this.requireCoins = requireCoins;
    }

    public int getViewPermit() {
        return viewPermit;
    }

    public void setViewPermit(int viewPermit) {
        this.viewPermit = viewPermit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getInterestNum() {
        return interestNum;
    }

    public void setInterestNum(int interestNum) {
        this.interestNum = interestNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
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

    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    public void setSinglePhotoUrl(String photoUrl) {
        // A new list is built instead of clearing the old one, so a list obtained earlier from
        // getPhotoUrls keeps its contents; a null argument gives a one-element list holding null.
        List<String> list = new ArrayList<String>();
        list.add(photoUrl);
        this.photoUrls = list;
    }

    public List<String> getThumbPhotoUrls() {
        return thumbPhotoUrls;
    }

    public void setThumbPhotoUrls(List<String> thumbPhotoUrls) {
        this.thumbPhotoUrls = thumbPhotoUrls;

    }

    // Departure name followed by each space-separated destination, joined with "-"
    public String getDestPath() {
        // Example: departName "Beijing" and destNames "Xian Chengdu" give "Beijing-Xian-Chengdu";
        // when destNames is null the result is just the departure name, which may itself be null.
        String result = getDepartName();
        if (destNames != null) {
            // String.split drops trailing empty pieces, so a trailing space adds no extra
            // separator.
            String[] destName = destNames.split(" ");
            for (int i = 0; i < destName.length; i++) {
                result += "-";
                result += destName[i];
            }
        }
        return result;
    }

    public ContactSource toPreview() {
        // The preview is tagged TYPE_INVITE and carries this same Invite object, passed as this.
        ContactSource source = new ContactSource(ContactSource.TYPE_INVITE);
        source.setInvite(this);
        return source;
    }

    /**
     * The card the invitation was started from (an activity or a user); kept on this device only.
     */
    private transient ContactSource source;

    /**
     * Because source is transient, Gson neither writes nor fills it, so on an Invite freshly
     * decoded from JSON this returns null.
     */
    public ContactSource getSource() {
        return source;
    }
}
