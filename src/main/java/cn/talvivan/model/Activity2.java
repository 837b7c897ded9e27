/*
 * Holds one activity as Gson reads it from a JSON object, each field bound to the key in its
 * @SerializedName, so the scattered declaration order does not matter. Keys the JSON lacks leave
 * Java defaults: 0 for ints, 0.0 for the coordinates and score, and null for strings and lists.
 * Besides plain accessors, toListItem and toShare wrap this same instance in the list-row and
 * share-card models, and getDisplayAddress picks one of two address fields by type. The fields
 * mediaType, videoUrls, stage and chooseTimeType have getters only, so only deserialization fills
 * them.
 */
package cn.talvivan.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Activity2 {

	/**
	 * The travel place names are held as single Strings, unlike the URL fields, which are lists;
	 * this class does no splitting of several destinations or stops.
	 */
	@SerializedName("TravelDepartFullName")
	private String travelDepartFullName;

	@SerializedName("TravelDestFullNames")
	private String travelDestFullNames;

	@SerializedName("TravelStopFullNames")
	private String travelStopFullNames;

	/**
	 * Kept as the raw server string, like createTime and updateTime; nothing in this class parses
	 * or compares these times.
	 */
	@SerializedName("TravelGatherTime")
	private String travelGatherTime;

	/**
	 * Yes/no style settings such as this one and needRealName arrive as ints, not booleans, and
	 * read 0 when the key is missing, which cannot be told apart from a 0 the server sent.
	 */
	@SerializedName("TravelIsNeedGroup")
	private int travelIsNeedGroup;

	@SerializedName("TravelGroupNumber")
	private int travelGroupNumber;

	@SerializedName("JoinNotice")
	private String joinNotice;

	/**
	 * Counters are taken as sent; nothing here increments them, so they change only through their
	 * setters or a fresh parse.
	 */
	@SerializedName("OrderNum")
	private int orderNum;

	@SerializedName("InterestNum")
	private int interestNum;

	@SerializedName("CommentNum")
	private int commentNum;

	@SerializedName("InviteNum")
	private int inviteNum;

	@SerializedName("CreateTime")
	private String createTime;

	@SerializedName("UpdateTime")
	private String updateTime;

	@SerializedName("ActivProperty")
	private int activProperty;

	@SerializedName("WebUrl")
	private String webUrl;

	@SerializedName("ChatRoomAccount")
	private String chatRoomAccount;

	@SerializedName("MessageNum")
	private int messageNum;
	
	@SerializedName("NeedRealName")
	private int needRealName;
	
	public int getNeedRealName() {
		return needRealName;
	}

	public void setNeedRealName(int needRealName) {
		this.needRealName = needRealName;
	}

	public int getMessageNum() {
		return messageNum;
	}

	public void setMessageNum(int messageNum) {
		this.messageNum = messageNum;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getChatRoomAccount() {
		return chatRoomAccount;
	}

	public int getActivProperty() {
		return activProperty;
	}

	public void setActivProperty(int activProperty) {
		this.activProperty = activProperty;
	}

	public void setChatRoomAccount(String chatRoomAccount) {
		this.chatRoomAccount = chatRoomAccount;
	}

	/**
	 * Builds a new ListItem on every call, constructed with the value 2, and passes this object
	 * itself to setActivity.
	 */
	public ListItem toListItem() {
		ListItem item = new ListItem(2);
		item.setActivity(this);
		return item;
	}

	/**
	 * This activity as the card that a chat message shares.
	 */
	public ContactSource toShare() {
		// The kind is fixed at construction with TYPE_ACTIV, and only then is the activity
		// attached.
		ContactSource source = new ContactSource(ContactSource.TYPE_ACTIV);
		source.setActiv(this);
		return source;
	}

	@SerializedName("Auid")
	private String auid;

	/**
	 * Read by getDisplayAddress; a JSON object without a Type key leaves 0 here, which takes the
	 * local-location branch.
	 */
	@SerializedName("Type")
	private int type;

	@SerializedName("TicketType")
	private int ticketType;

	@SerializedName("Status")
	private int status;

	@SerializedName("Score")
	private double score;

	@SerializedName("Title")
	private String title;

	@SerializedName("ThemeIdMain")
	private int themeIdMain;

	@SerializedName("ThemeIdSub")
	private int themeIdSub;

	@SerializedName("ThemeTitleMain")
	private String themeTitleMain;

	@SerializedName("ThemeTitleSub")
	private String themeTitleSub;

	/**
	 * Full and thumbnail picture lists are separate fields; nothing here checks that they have the
	 * same length or order, and the same holds for the poster pair below.
	 */
	@SerializedName("PhotoUrls")
	private List<String> photoUrls;

	@SerializedName("ThumbPhotoUrls")
	private List<String> thumbPhotoUrls;

	@SerializedName("PosterUrls")
	private List<String> posterUrls;
	
	@SerializedName("ThumbPosterUrls")
	private List<String> thumbPosterUrls;

	/**
	 * Returned by getDisplayAddress when type is 2; gatherAddrMap and the two coordinates sit
	 * beside it, but getDisplayAddress never reads them.
	 */
	@SerializedName("GatherAddr")
	private String gatherAddr;

	@SerializedName("GatherAddrMap")
	private String gatherAddrMap;

	/**
	 * Coordinates default to 0.0 when the keys are absent, which this class cannot tell apart from
	 * a real 0.0 sent by the server.
	 */
	@SerializedName("GatherAddrLng")
	private double gatherAddrLng;

	@SerializedName("GatherAddrLat")
	private double gatherAddrLat;

	@SerializedName("CustomerServiceTel")
	private String customerServiceTel;

	/**
	 * Returned by getDisplayAddress for every type other than 2, including the default 0.
	 */
	@SerializedName("LocalActivLocation")
	private String localActivLocation;

	@SerializedName("LocalBusinessAreaId")
	private int localBusinessAreaId;

	@SerializedName("LocalIsNeedReserve")
	private int localIsNeedReserve;

	@SerializedName("LocalReserveBeforeHours")
	private int localReserveBeforeHours;

	@SerializedName("TravelDepartPlace")
	private String travelDepartPlace;

	@SerializedName("TravelDestPlaces")
	private String travelDestPlaces;

	@SerializedName("TravelStopPlaces")
	private String travelStopPlaces;

	public String getAuid() {
		return auid;
	}

	public void setAuid(String auid) {
		this.auid = auid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getGatherAddr() {
		return gatherAddr;
	}

	public void setGatherAddr(String gatherAddr) {
		this.gatherAddr = gatherAddr;
	}

	public String getGatherAddrMap() {
		return gatherAddrMap;
	}

	public void setGatherAddrMap(String gatherAddrMap) {
		this.gatherAddrMap = gatherAddrMap;
	}

	public double getGatherAddrLng() {
		return gatherAddrLng;
	}

	public void setGatherAddrLng(double gatherAddrLng) {
		this.gatherAddrLng = gatherAddrLng;
	}

	public double getGatherAddrLat() {
		return gatherAddrLat;
	}

	public void setGatherAddrLat(double gatherAddrLat) {
		this.gatherAddrLat = gatherAddrLat;
	}

	public String getCustomerServiceTel() {
		return customerServiceTel;
	}

	public void setCustomerServiceTel(String customerServiceTel) {
		this.customerServiceTel = customerServiceTel;
	}

	public String getLocalActivLocation() {
		return localActivLocation;
	}

	public void setLocalActivLocation(String localActivLocation) {
		this.localActivLocation = localActivLocation;
	}

	public int getLocalBusinessAreaId() {
		return localBusinessAreaId;
	}

	public void setLocalBusinessAreaId(int localBusinessAreaId) {
		this.localBusinessAreaId = localBusinessAreaId;
	}

	public int getLocalIsNeedReserve() {
		return localIsNeedReserve;
	}

	public void setLocalIsNeedReserve(int localIsNeedReserve) {
		this.localIsNeedReserve = localIsNeedReserve;
	}

	public int getLocalReserveBeforeHours() {
		return localReserveBeforeHours;
	}

	public void setLocalReserveBeforeHours(int localReserveBeforeHours) {
		this.localReserveBeforeHours = localReserveBeforeHours;
	}

	public String getTravelDepartPlace() {
		return travelDepartPlace;
	}

	public void setTravelDepartPlace(String travelDepartPlace) {
		this.travelDepartPlace = travelDepartPlace;
	}

	public String getTravelDestPlaces() {
		return travelDestPlaces;
	}

	public void setTravelDestPlaces(String travelDestPlaces) {
		this.travelDestPlaces = travelDestPlaces;
	}

	public String getTravelStopPlaces() {
		return travelStopPlaces;
	}

	public void setTravelStopPlaces(String travelStopPlaces) {
		this.travelStopPlaces = travelStopPlaces;
	}

	public String getTravelDepartFullName() {
		return travelDepartFullName;
	}

	public void setTravelDepartFullName(String travelDepartFullName) {
		this.travelDepartFullName = travelDepartFullName;
	}

	public String getTravelDestFullNames() {
		return travelDestFullNames;
	}

	public void setTravelDestFullNames(String travelDestFullNames) {
		this.travelDestFullNames = travelDestFullNames;
	}

	public String getTravelStopFullNames() {
		return travelStopFullNames;
	}

	public void setTravelStopFullNames(String travelStopFullNames) {
		this.travelStopFullNames = travelStopFullNames;
	}

	public String getTravelGatherTime() {
		return travelGatherTime;
	}

	public void setTravelGatherTime(String travelGatherTime) {
		this.travelGatherTime = travelGatherTime;
	}

	public int getTravelIsNeedGroup() {
		return travelIsNeedGroup;
	}

	public void setTravelIsNeedGroup(int travelIsNeedGroup) {
		this.travelIsNeedGroup = travelIsNeedGroup;
	}

	public int getTravelGroupNumber() {
		return travelGroupNumber;
	}

	public void setTravelGroupNumber(int travelGroupNumber) {
		this.travelGroupNumber = travelGroupNumber;
	}

	public String getJoinNotice() {
		return joinNotice;
	}

	public void setJoinNotice(String joinNotice) {
		this.joinNotice = joinNotice;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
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

	public int getInviteNum() {
		return inviteNum;
	}

	public void setInviteNum(int inviteNum) {
		this.inviteNum = inviteNum;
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
	 * Returns the held list itself, not a copy, so changes a caller makes show up in this
	 * activity; null when the JSON had no PhotoUrls key.
	 */
	public List<String> getPhotoUrls() {
		return photoUrls;
	}

	public void setPhotoUrls(List<String> photoUrls) {
		this.photoUrls = photoUrls;
	}

	public List<String> getThumbPhotoUrls() {
		return thumbPhotoUrls;
	}

	public void setThumbPhotoUrls(List<String> thumbPhotoUrls) {
		this.thumbPhotoUrls = thumbPhotoUrls;
	}

	public List<String> getPosterUrls() {
		return posterUrls;
	}

	public void setPosterUrls(List<String> posterUrls) {
		this.posterUrls = posterUrls;
	}

	public List<String> getThumbPosterUrls() {
		return thumbPosterUrls;
	}

	public void setThumbPosterUrls(List<String> thumbPosterUrls) {
		this.thumbPosterUrls = thumbPosterUrls;
	}

	public int getTicketType() {
		return ticketType;
	}

	public void setTicketType(int ticketType) {
		this.ticketType = ticketType;
	}
	
	// type 2 uses the gather address, every other type the local location
	public String getDisplayAddress() {
		// Example: with type 2 and gatherAddr set, the gather address comes back; with type 1,
		// localActivLocation comes back, and it is null if the JSON had no LocalActivLocation key.
		return getType() == 2 ? getGatherAddr() : getLocalActivLocation();
	}

	/**
	 * What the header shows: 0 the picture list, 1 a video (its preview picture and video url).
	 */
	@SerializedName("MediaType")
	private int mediaType;

	/**
	 * Filled only by deserialization, as there is no setter; null when VideoUrls is absent.
	 */
	@SerializedName("VideoUrls")
	private List<String> videoUrls;

	public int getMediaType() {
		return mediaType;
	}

	public List<String> getVideoUrls() {
		return videoUrls;
	}

	/**
	 * The activity's stage; an order for an activity at stage 2 opens no detail page and offers
	 * no evaluation. Reads 0 until set.
	 */
	@SerializedName("Stage")
	private int stage;

	public int getStage() {
		return stage;
	}

	/** How the time choice is labelled on the ticket picker: 1 or 2 (choose_time_go1/2). */
	@SerializedName("ChooseTimeType")
	private int chooseTimeType;

	public int getChooseTimeType() {
		return chooseTimeType;
	}
}
