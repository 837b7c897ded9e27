/*
 * Holds one activity's detail payload as Gson fills it from the server's JSON. Each field is bound
 * to the key named in its @SerializedName, so a key the JSON lacks leaves the field null, 0 or
 * false. The ticket schedule nests three inner types: each DateSlot carries a date and its
 * TimeSlot list, and each TimeSlot carries a time and its ChatRoom list. Most methods are plain
 * accessors. getAuid, getActivityInfo and getCellTimeText reach into the nested Activity2, and
 * getDisplayUserList is the one getter that replaces a null list.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.talvivan.util.CommonUtils;

public class ActivityDetail{
    /**
     * A single banner read from "BannerModel". bannerList is filled from the separate "BannerList"
     * key, and neither is derived from the other.
     */
    @SerializedName("BannerModel")
    private Banner bannerModel;

    /** 是否报名。 */
    @SerializedName("IsJoin")
    private boolean isJoin;

    /** 扩展活动。 */
    @SerializedName("Activ")
    private Activity2 activity;

    @SerializedName("City")
    private City2 city;

    /**
     * Entries keep the order of the JSON array, since nothing in this class sorts them by
     * BriefItem's index number.
     */
    @SerializedName("BriefList")
    private List<BriefItem> briefList;

    /**
     * Read from "TicketList" as a JSON object, not an array: Gson turns each member name into a
     * map key and its value into a Product.
     */
    @SerializedName("TicketList")
    private Map<String,Product> ticketMap;

    /**
     * The schedule tree of DateSlot, then TimeSlot, then ChatRoom. The class offers a getter for
     * it and no setter.
     */
    @SerializedName("DateTimeTicketList")
    private List<DateSlot> dateTimeTicketList;

    /** 推荐用户。 */
    @SerializedName("CreateUserWrapper")
    private RecommendedUser createUserWrapper;

    /** 感兴趣列表。 */
    @SerializedName("InterestList")
    private List<User> interestList;

    /** 被邀请人列表。 */
    @SerializedName("InviteList")
    private List<User> inviteList;

    /**
     * Like priceType, displayType and labelType, this is a raw integer code copied from the JSON.
     * Nothing in this class checks its range, and it stays 0 when the key is absent.
     */
    @SerializedName("InterestType")
    private int interestType;

    @SerializedName("PriceType")
    private int priceType;

    /** 价格描述 */
    @SerializedName("PriceText")
    private String priceText;

    /**
     * getCellTimeText does not use this text; it takes the address from the nested activity
     * instead.
     */
    @SerializedName("CellPlace")
    private String cellPlace;

    /**
     * Forms the first part of the string getCellTimeText builds.
     */
    @SerializedName("CellTime")
    private String cellTime;

    @SerializedName("RcmdReason")
    private String rcmdReason;

    @SerializedName("DisplayType")
    private int displayType;

    @SerializedName("DisplayText")
    private String displayText;

    @SerializedName("DisplayUserList")
    private List<User> displayUserList;

    @SerializedName("RouteList")
    private List<ItineraryDay> routeList;

    @SerializedName("PhotoList")
    private List<Post> photoList;

    @SerializedName("LabelType")
    private int labelType;

    @SerializedName("LabelText")
    private String labelText;

    @SerializedName("ShareTitle")
    private String shareTitle;

    @SerializedName("ShareUrl")
    private String shareUrl;

    @SerializedName("BannerList")
    private List<Banner> bannerList;

    /**
     * Kept as an int, unlike the boolean isJoin, so Gson expects a JSON number under
     * "IsFlashsale"; isLocalSelect is read the same way.
     */
    @SerializedName("IsFlashsale")
    private int isFlashsale;

    @SerializedName("IsLocalSelect")
    private int isLocalSelect;

    public boolean getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }

    public List<Post> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<Post> photoList) {
        this.photoList = photoList;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public int getIsFlashsale() {
        return isFlashsale;
    }

    public void setIsFlashsale(int isFlashsale) {
        this.isFlashsale = isFlashsale;
    }

    public int getIsLocalSelect() {
        return isLocalSelect;
    }

    public void setIsLocalSelect(int isLocalSelect) {
        this.isLocalSelect = isLocalSelect;
    }

    public Banner getBannerModel() {
        return bannerModel;
    }

    public void setBannerModel(Banner bannerModel) {
        this.bannerModel = bannerModel;
    }

    public void setDisplayUserList(List<User> displayUserList) {
        this.displayUserList = displayUserList;
    }

    public List<ItineraryDay> getRouteList() {
        return routeList;
    }

    public void setRouteList(List<ItineraryDay> routeList) {
        this.routeList = routeList;
    }

    /**
     * The element type of TimeSlot's own "TicketList"; it holds two identifiers and a room name,
     * all strings copied as sent.
     */
    public class ChatRoom {
        @SerializedName("Tuid")
        private String tuid;

        @SerializedName("Duid")
        private String duid;

        @SerializedName("ChatRoomName")
        private String chatRoomName;

        public String getChatRoomName() {
            return chatRoomName;
        }

        public void setChatRoomName(String chatRoomName) {
            this.chatRoomName = chatRoomName;
        }

        public String getTuid() {
            return tuid;
        }

        public void setTuid(String tuid) {
            this.tuid = tuid;
        }

        public String getDuid() {
            return duid;
        }

        public void setDuid(String duid) {
            this.duid = duid;
        }
    }

    /**
     * One time within a DateSlot. Its "TicketList" key is separate from, and shaped differently
     * to, the outer "TicketList" map on ActivityDetail.
     */
    public class TimeSlot {
        @SerializedName("Time")
        private String time;

        @SerializedName("TicketList")
        private List<ChatRoom> ticketList;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<ChatRoom> getTicketList() {
            return ticketList;
        }
    }

    /**
     * getTimeTicketList returns null when this date's JSON has no "TimeTicketList".
     */
    public class DateSlot {
        @SerializedName("Date")
        private String date;

        @SerializedName("TimeTicketList")
        private List<TimeSlot> timeTicketList;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<TimeSlot> getTimeTicketList() {
            return timeTicketList;
        }

        public void setTimeTicketList(List<TimeSlot> timeTicketList) {
            this.timeTicketList = timeTicketList;
        }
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

    /**
     * Returns "" instead of null when no activity was sent, so callers can use the result without
     * a null check.
     */
    public String getAuid() {
        return activity == null ? "" : activity.getAuid();
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public Activity2 getActivity() {
        return activity;
    }

    public void setActivity(Activity2 activity) {
        this.activity = activity;
    }

    /**
     * Returns null when "TicketList" was absent; unlike getDisplayUserList, it never substitutes
     * an empty collection.
     */
    public Map<String,Product> getTicketMap() {
        return ticketMap;
    }

    public void setTicketMap(Map<String,Product> ticketMap) {
        this.ticketMap = ticketMap;
    }

    public List<BriefItem> getBriefList() {
        return briefList;
    }

    public void setBriefList(List<BriefItem> briefList) {
        this.briefList = briefList;
    }

    public List<DateSlot> getDateTimeTicketList() {
        return dateTimeTicketList;
    }

    public RecommendedUser getCreateUserWrapper() {
        return createUserWrapper;
    }

    public void setCreateUserWrapper(RecommendedUser createUserWrapper) {
        this.createUserWrapper = createUserWrapper;
    }

    public List<User> getInterestList() {
        return interestList;
    }

    public void setInterestList(List<User> interestList) {
        this.interestList = interestList;
    }

    public List<User> getInviteList() {
        return inviteList;
    }

    public void setInviteList(List<User> inviteList) {
        this.inviteList = inviteList;
    }

    public int getInterestType() {
        return interestType;
    }

    public void setInterestType(int interestType) {
        this.interestType = interestType;
    }

    public City2 getCity() {
        return city;
    }

    public void setCity(City2 city) {
        this.city = city;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public String getCellPlace() {
        return cellPlace;
    }

    public void setCellPlace(String cellPlace) {
        this.cellPlace = cellPlace;
    }

    public String getCellTime() {
        return cellTime;
    }

    public void setCellTime(String cellTime) {
        this.cellTime = cellTime;
    }

    public String getRcmdReason() {
        return rcmdReason;
    }

    public void setRcmdReason(String rcmdReason) {
        this.rcmdReason = rcmdReason;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    /**
     * Throws NullPointerException when activity is null, unlike getAuid.
     */
    public ContactSource getActivityInfo() {
        return activity.toShare();
    }

    /**
     * On the first call with no list sent, this creates and stores an empty list. Every later call
     * returns that same list, and items a caller adds to it stay in this object.
     */
    public List<User> getDisplayUserList() {
        if (displayUserList == null) {
            displayUserList = new ArrayList<>();
        }
        return displayUserList;
    }

    /**
     * Type 2 pairs cellTime with the gather address. Any other type, such as 0 or 1, pairs it with
     * the local activity location. Both go through CommonUtils.joinWithSeparator with "|".
     * activity is read without a null check, so it must be set first.
     */
    public String getCellTimeText() {
        return activity.getType() == 2 ? CommonUtils.joinWithSeparator(cellTime, activity.getGatherAddr(), "|") : CommonUtils.joinWithSeparator(cellTime, activity.getLocalActivLocation(),"|");
    }

    /** What the card says of the interest ("新品上架", "N人感兴趣"), kept with the activity. */
    @SerializedName("LikeDesc")
    private String likeDesc;

    public void setLikeDesc(String likeDesc) {
        this.likeDesc = likeDesc;
    }
}
