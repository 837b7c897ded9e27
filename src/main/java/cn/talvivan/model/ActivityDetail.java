package cn.talvivan.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.talvivan.util.CommonUtils;

/**
 * Activity detail. Fields hold values exactly as received and may be null. Only displayUserList is
 * replaced by an empty list when read.
 */
public class ActivityDetail{
    @com.c.a.a.b_2(a = "BannerModel")
    private Banner bannerModel;

    /** 是否报名。 */
    @com.c.a.a.b_2(a = "IsJoin")
    private boolean isJoin;

    /** 扩展活动。 */
    @com.c.a.a.b_2(a = "Activ")
    private Activity2 activity;

    @com.c.a.a.b_2(a = "City")
    private City2 city;

    @com.c.a.a.b_2(a = "BriefList")
    private List<BriefItem> briefList;

    /**
     * Although the key is TicketList, the value is a map keyed by String, not a list.
     */
    @com.c.a.a.b_2(a = "TicketList")
    private Map<String,Product> ticketMap;

    /**
     * Nested three levels: each DateSlot holds TimeSlots, and each TimeSlot holds ChatRoom entries
     * under its own TicketList key.
     */
    @com.c.a.a.b_2(a = "DateTimeTicketList")
    private List<DateSlot> dateTimeTicketList;

    /** 推荐用户。 */
    @com.c.a.a.b_2(a = "CreateUserWrapper")
    private RecommendedUser createUserWrapper;

    /** 感兴趣列表。 */
    @com.c.a.a.b_2(a = "InterestList")
    private List<User> interestList;

    /** 被邀请人列表。 */
    @com.c.a.a.b_2(a = "InviteList")
    private List<User> inviteList;

    @com.c.a.a.b_2(a = "InterestType")
    private int interestType;

    @com.c.a.a.b_2(a = "PriceType")
    private int priceType;

    /** 价格描述 */
    @com.c.a.a.b_2(a = "PriceText")
    private String priceText;

    @com.c.a.a.b_2(a = "CellPlace")
    private String cellPlace;

    @com.c.a.a.b_2(a = "CellTime")
    private String cellTime;

    @com.c.a.a.b_2(a = "RcmdReason")
    private String rcmdReason;

    @com.c.a.a.b_2(a = "DisplayType")
    private int displayType;

    @com.c.a.a.b_2(a = "DisplayText")
    private String displayText;

    @com.c.a.a.b_2(a = "DisplayUserList")
    private List<User> displayUserList;

    @com.c.a.a.b_2(a = "RouteList")
    private List<ItineraryDay> routeList;

    @com.c.a.a.b_2(a = "PhotoList")
    private List<Post> photoList;

    @com.c.a.a.b_2(a = "LabelType")
    private int labelType;

    @com.c.a.a.b_2(a = "LabelText")
    private String labelText;

    @com.c.a.a.b_2(a = "ShareTitle")
    private String shareTitle;

    @com.c.a.a.b_2(a = "ShareUrl")
    private String shareUrl;

    @com.c.a.a.b_2(a = "BannerList")
    private List<Banner> bannerList;

    @com.c.a.a.b_2(a = "IsFlashsale")
    private int isFlashsale;

    @com.c.a.a.b_2(a = "IsLocalSelect")
    private int isLocalSelect;

    /**
     * isJoin is a boolean, while isFlashsale and isLocalSelect are kept as ints.
     */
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

    /**
     * Stored as an int flag and not interpreted anywhere in this class.
     */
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
     * Inner non-static class, so instances need an enclosing ActivityDetail. It is the element
     * type of TimeSlot's ticket list.
     */
    public class ChatRoom {
        @com.c.a.a.b_2(a = "Tuid")
        private String tuid;

        @com.c.a.a.b_2(a = "Duid")
        private String duid;

        @com.c.a.a.b_2(a = "ChatRoomName")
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
     * One time within a date. Its ticket list holds ChatRoom entries, not Product.
     */
    public class TimeSlot {
        @com.c.a.a.b_2(a = "Time")
        private String time;

        @com.c.a.a.b_2(a = "TicketList")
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
     * One date of the DateTimeTicketList. Its time slots carry the next level of the nesting.
     */
    public class DateSlot {
        @com.c.a.a.b_2(a = "Date")
        private String date;

        @com.c.a.a.b_2(a = "TimeTicketList")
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
     * Returns the activity's auid, not a display name. Returns "" when activity is null.
     */
    public String getActivityName() {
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
     * Throws NullPointerException when activity is null, unlike getActivityName.
     */
    public ContactSource getActivityInfo() {
        return activity.toShare();
    }

    /**
     * A null list is replaced by a new empty list stored in the field. Items later added to the
     * returned list stay with this object.
     */
    public List<User> getDisplayUserList() {
        if (displayUserList == null) {
            displayUserList = new ArrayList<>();
        }
        return displayUserList;
    }

    /**
     * For activity type 2, cellTime is joined with the gather address. Every other type uses the
     * local activity location instead. Both use "|" as the separator. Throws NullPointerException
     * when activity is null.
     */
    public String getCellTimeText() {
        return activity.getType() == 2 ? CommonUtils.joinWithSeparator(cellTime, activity.getGatherAddr(), "|") : CommonUtils.joinWithSeparator(cellTime, activity.getLocalActivLocation(),"|");
    }
}
