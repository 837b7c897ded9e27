package cn.talvivan.model;

import cn.talvivan.customui.imagepicker.model.PickedImage;

import com.c.a.a.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder for one invite. Setters store the value as given and getters return it, with no
 * checks; unset object fields are null and unset int fields are 0.
 */
public class Invite {
    @b_2(a = "Iuid")
    private String iuid;
    @b_2(a = "Title")
    private String title;
    @b_2(a = "Type")
    private int type;
    @b_2(a = "InterestNum")
    private int interestNum;
    @b_2(a = "CommentNum")
    private int commentNum;
    @b_2(a = "CreateTime")
    private String createTime;
    @b_2(a = "UpdateTime")
    private String updateTime;
    @b_2(a = "PhotoUrls")
    private List<String> photoUrls;
    @b_2(a = "ThumbPhotoUrls")
    private List<String> thumbPhotoUrls;
    @b_2(a = "ActivAuid")
    private String activAuid;
    @b_2(a = "ChatRoomTitle")
    private String chatRoomTitle;
    @b_2(a = "ChatRoomName")
    private String chatRoomName;
    @b_2(a = "ThemeIdMain")
    private int themeIdMain;
    @b_2(a = "ThemeIdSub")
    private int themeIdSub;
    @b_2(a = "ThemeTitle")
    private String themeTitle;
    @b_2(a = "ThemeTitleMain")
    private String themeTitleMain;
    @b_2(a = "ThemeTitleSub")
    private String themeTitleSub;
    @b_2(a = "StartTime")
    private String startTime;
    @b_2(a = "EndTime")
    private String endTime;
    @b_2(a = "DaysLong")
    private int daysLong;
    @b_2(a = "DepartCityId")
    private int departCityId;
    @b_2(a = "DepartName")
    private String departName;
    @b_2(a = "DestNames")
    private String destNames;
    @b_2(a = "DestNameStr")
    private String destNameStr;
    @b_2(a = "InviteBrief")
    private String inviteBrief;
    @b_2(a = "TagIdMain")
    private int tagIdMain;
    @b_2(a = "TagIdSub")
    private int tagIdSub;
    @b_2(a = "TagTitleMain")
    private String tagTitleMain;
    @b_2(a = "TagTitleSub")
    private String tagTitleSub;
    @b_2(a = "CostType")
    private int costType;
    @b_2(a = "GenderLimit")
    private int genderLimit;
    @b_2(a = "AssureCoins")
    private int assureCoins;
    @b_2(a = "RequireCoins")
    private int requireCoins;
    @b_2(a = "ViewPermit")
    private int viewPermit;

    @b_2(a = "PersonLimit")
    private int personLimit;
    @b_2(a = "PublishPlace")
    private String publishPlace;
    @b_2(a = "TimeAdjust")
    private int timeAdjust;
    @b_2(a = "BringPeople")
    private int bringPeople;
    @b_2(a = "JoinNum")
    private int joinNum;
    /**
     * This is the only field with no b_2 annotation.
     */
    private PickedImage imagePicker;

    public PickedImage getImagePicker() {
        return imagePicker;
    }

    public void setImagePicker(PickedImage imagePicker) {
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

    /**
     * Returns the stored list itself, so changes a caller makes show up here. It is null until
     * set.
     */
    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    /**
     * Replaces photoUrls with a new one-element ArrayList and drops the old list rather than
     * clearing it. A null argument still gives a list of size 1 that holds null.
     */
    public void setSinglePhotoUrl(String photoUrl) {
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
        // The result starts from departName. If destNames is null, departName comes back
        // unchanged, and may be null. If departName is null but destNames is not, the text starts
        // with "null".
        String result = getDepartName();
        if (destNames != null) {
            // Splits on single spaces only. "B C" gives ["B", "C"], so departName "A" yields
            // "A-B-C". Two spaces in a row or a leading space give an empty part, so "B  C" yields
            // "A-B--C". Trailing spaces are dropped by split. An empty destNames gives [""] and
            // yields "A-".
            String[] destName = destNames.split(" ");
            for (int i = 0; i < destName.length; i++) {
                // The separator goes before each part, so the result never ends with "-" unless
                // the last part is empty.
                result += "-";
                result += destName[i];
            }
        }
        return result;
    }

    /**
     * Each call builds a new ContactSource with this invite attached.
     */
    public ContactSource toPreview() {
        ContactSource source = new ContactSource(3);
        source.setInvite(this);
        return source;
    }

}
