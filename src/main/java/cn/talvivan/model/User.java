package cn.talvivan.model;

import cn.talvivan.android.R;

import com.google.gson.annotations.SerializedName;

/**
 * User profile and counters; fields stay at 0 or null unless set.
 */
public class User {
	@SerializedName("TicketNum")
	private int ticketNum;
	@SerializedName("PhotoNum")
	private int photoNum;
	@SerializedName("InviteNum")
	private int inviteNum;
	@SerializedName("FocusNum")
	private int focusNum;
	@SerializedName("FansNum")
	private int fansNum;
	@SerializedName("CreateTime")
	private String createTime;
	@SerializedName("UpdateTime")
	private String updateTime;
	@SerializedName("Leisure")
	private LeisureInfo leisure;
	// 个人基本信息
	@SerializedName("Cid")
	private String cid;
	@SerializedName("Telephone")
	private String telephone;
	@SerializedName("Password")
	private String password;
	@SerializedName("ChatAccount")
	private String chatAccount;
	@SerializedName("ChatPassword")
	private String chatPassword;
	@SerializedName("AvatarUrl")
	private String avatarUrl; // 头像原图链接
	@SerializedName("ThumbAvatarUrl")
	private String thumbAvatarUrl;// 头像缩略图链接
	@SerializedName("Gender")
	private int gender;
	@SerializedName("Age")
	private int age;
	@SerializedName("Birthday")
	private String birthday; // 生日
	@SerializedName("Stature")
	private int stature;// 身高
	@SerializedName("LiveCityId")
	private int liveCityId; // 现居住地
	@SerializedName("LiveCityName")
	private String liveCityName; // 现居住地
	@SerializedName("School")
	private String school; // 毕业院校
	@SerializedName("Industry")
	private String industry; // 从事行业
	@SerializedName("Duty")
	private String duty; // 职务
	@SerializedName("Salary")
	private String salary; // 薪资
	@SerializedName("Hobby")
	private String hobby; // 爱好
	@SerializedName("Signature")
	private String signature;
	@SerializedName("Coins")
	private int coins;
	@SerializedName("IsNameAuth")
	private int isNameAuth;
	@SerializedName("Type")
	private int type;
	@SerializedName("RecentVisitNum")
	private int recentVisitNum;
	@SerializedName("OrderNum")
	private int orderNum;

	@SerializedName("Nick")
	private String nick;
	@SerializedName("Uuid")
	private String uuid;

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public LeisureInfo getLeisure() {
		return leisure;
	}

	public void setLeisure(LeisureInfo leisure) {
		this.leisure = leisure;
	}

	
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Only uuid and nick are set; every other field keeps its default.
	 */
	public User(String uuid, String nick) {
		this.uuid = uuid;
		this.nick = nick;
	}

	/**
	 * uuid stays null here; equals dereferences uuid, so this instance needs a uuid before it is
	 * compared.
	 */
	public User(String nick) {
		this.nick = nick;
	}

	public User() {

	}

	public void setReserved(int reserved) {
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getChatAccount() {
		return chatAccount;
	}

	public void setChatAccount(String chatAccount) {
		this.chatAccount = chatAccount;
	}

	public String getChatPassword() {
		return chatPassword;
	}

	public void setChatPassword(String chatPassword) {
		this.chatPassword = chatPassword;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getThumbAvatarUrl() {
		return thumbAvatarUrl;
	}

	public void setThumbAvatarUrl(String thumbAvatarUrl) {
		this.thumbAvatarUrl = thumbAvatarUrl;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getStature() {
		return stature;
	}

	public void setStature(int stature) {
		this.stature = stature;
	}

	public int getLiveCityId() {
		return liveCityId;
	}

	public void setLiveCityId(int liveCityId) {
		this.liveCityId = liveCityId;
	}

	public String getLiveCityName() {
		return liveCityName;
	}

	public void setLiveCityName(String liveCityName) {
		this.liveCityName = liveCityName;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getIsNameAuth() {
		return isNameAuth;
	}

	public void setIsNameAuth(int isNameAuth) {
		this.isNameAuth = isNameAuth;
	}

	public int getRecentVisitNum() {
		return recentVisitNum;
	}

	public void setRecentVisitNum(int recentVisitNum) {
		this.recentVisitNum = recentVisitNum;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public int getTicketNum() {
		return ticketNum;
	}

	public void setTicketNum(int ticketNum) {
		this.ticketNum = ticketNum;
	}

	public int getPhotoNum() {
		return photoNum;
	}

	public void setPhotoNum(int photoNum) {
		this.photoNum = photoNum;
	}

	public int getInviteNum() {
		return inviteNum;
	}

	public void setInviteNum(int inviteNum) {
		this.inviteNum = inviteNum;
	}

	public int getFocusNum() {
		return focusNum;
	}

	public void setFocusNum(int focusNum) {
		this.focusNum = focusNum;
	}

	public int getFansNum() {
		return fansNum;
	}

	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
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
	 * Gender 1 picks the boy drawable; any other value, including 0 when unset, picks the girl
	 * drawable.
	 */
	public int getAgeSexBackground() {
		return gender == 1 ? R.drawable.boy : R.drawable.girl;
	}

	public int getCoins() {
		return coins;
	}

	public int getType() {
		return type;
	}

	/**
	 * Identity is the uuid alone, so two users with the same uuid are equal whatever else differs.
	 * Throws NullPointerException when this user's uuid is null.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof User && uuid.equals(((User) o).getUuid());
	}

	@Override
	public int hashCode() {
		return uuid == null ? 0 : uuid.hashCode();
	}

	public void setAge(int age) {
		this.age = age;
	}

	/**
	 * Ages 1 to 100 show as digits, for example 25 gives "25"; 0, negatives and values over 100
	 * show "-".
	 */
	public String getAgeText() {
		return age > 0 && age <= 100 ? "" + age : "-";
	}

	/**
	 * The "·" goes in only when both parts are non-empty, for example "IT" and "Engineer" give
	 * "IT·Engineer". With one part missing only the other shows; with both missing the result is
	 * "".
	 */
	public String getJobDesc() {
		StringBuffer buffer = new StringBuffer();
		if (industry != null && industry.length() != 0) {
			buffer.append(industry);
		}
		if (buffer.length() != 0 && duty != null && duty.length() != 0) {
			buffer.append("·");
		}
		if (duty != null && duty.length() != 0) {
			buffer.append(duty);
		}
		return buffer.toString();
	}

	/**
	 * Wraps this user in a new ContactSource created with 1.
	 */
	public ContactSource toPicker() {
		ContactSource picker = new ContactSource(ContactSource.TYPE_USER);
		picker.setUser(this);
		return picker;
	}

	/**
	 * A merchant account (type 2) sends notices of its activities, so following one first asks
	 * whether those notices are wanted (TalvivanUtil.showFollowDialog).
	 */
	public boolean needsFollowConfirm() {
		return type == 2;
	}

	/**
	 * The star sign of the birthday ("yyyy-MM-dd"), e.g. "03-25" gives 白羊座; "" when the
	 * birthday is missing or unreadable.
	 */
	public String getConstellation() {
		if (birthday == null || birthday.length() < 10) {
			return "";
		}
		try {
			int month = Integer.parseInt(birthday.substring(5, 7));
			int day = Integer.parseInt(birthday.substring(8, 10));
			String[] signs = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
					"狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
			int[] firstDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
			if (month < 1 || month > 12) {
				return "";
			}
			return day < firstDays[month - 1] ? signs[month - 1] : signs[month];
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/** Whether the user is ticked in a pick list; kept on the screen only, never sent. */
	private transient boolean checked;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/** The state of the user's car authentication: 0 none, 1 passed, 2 refused, 3 under review. */
	@SerializedName("CarAuthStatus")
	private int carAuthStatus;

	public int getCarAuthStatus() {
		return carAuthStatus;
	}

	/** Whether this is the user with the given uuid. */
	public boolean isSameUser(String userId) {
		return uuid != null && uuid.equals(userId);
	}

	/** The state of the user's tour-guide authentication, with the codes of VerifyStatus. */
	@SerializedName("GuideStatus")
	private int guideStatus;
	/** The margin (deposit) in yuan a provider pays before offering services. */
	@SerializedName("Margin")
	private int margin;
	@SerializedName("Level")
	private int level;
	/** 1 when the avatar carries the verified badge. */
	@SerializedName("AvatarTagType")
	private int avatarTagType;
	/** Distance from here in kilometres, 0 when unknown. */
	@SerializedName("Distance")
	private double distance;
	/** Set while an evaluation of this user is rated below 3 stars; kept on the screen only. */
	private transient boolean below3Points;

	public int getGuideStatus() {
		return guideStatus;
	}

	/** An approved tour guide. */
	public boolean isTourGuide() {
		return guideStatus == VerifyStatus.PASSED_VERIFY.getCode();
	}

	/** An approved car provider. */
	public boolean isProvideCar() {
		return carAuthStatus == VerifyStatus.PASSED_VERIFY.getCode();
	}

	public int getMargin() {
		return margin;
	}

	public int getLevel() {
		return level;
	}

	public int getAvatarTagType() {
		return avatarTagType;
	}

	public double getDistance() {
		return distance;
	}

	/** e.g. 0.5 gives "500m", 3.25 gives "3.3km". */
	public String getDistanceText() {
		if (distance < 1) {
			return Math.round(distance * 1000) + "m";
		}
		return new java.text.DecimalFormat("0.#").format(distance) + "km";
	}

	public boolean isBelow3Points() {
		return below3Points;
	}

	public void setBelow3Points(boolean below3Points) {
		this.below3Points = below3Points;
	}

	/** The user's industry as a JobType, with its icon when it is one of the known jobs. */
	public JobType getJob() {
		return new JobType(industry == null ? "" : industry);
	}

	/** How many people this user signed up for, the user included. */
	@SerializedName("GroupMemberCount")
	private int groupMemberCount;

	public int getGroupMemberCount() {
		return groupMemberCount;
	}

	/** The users of a JSON array of user objects (the list replies' "UserList", "FansList"...). */
	public static java.util.List<User> parseList(org.json.JSONArray array) {
		java.util.List<User> users = cn.talvivan.util.CommonUtils.parseList(array.toString(), User.class);
		return users != null ? users : new java.util.ArrayList<User>();
	}

	/** 1 for the app's own (official) accounts, whose product plans show as products. */
	@SerializedName("IsOfficial")
	private int isOfficial;

	public boolean isOfficial() {
		return isOfficial == 1;
	}

	/** The user's order in a plan's sign-up list (count, price, payment code, passengers). */
	@SerializedName("OrderInfo")
	private TicketOrder orderInfo;

	public TicketOrder getOrderInfo() {
		return orderInfo;
	}

	/** The places the user wants to go to and has been to, as the older profile lists them. */
	@SerializedName("WantGoPlaces")
	private java.util.List<String> wantGoPlaces;
	@SerializedName("HaveGonePlaces")
	private java.util.List<String> haveGonePlaces;

	/** Never null: an absent list starts empty and edits go into it. */
	public java.util.List<String> getWantGoPlaces() {
		if (wantGoPlaces == null) {
			wantGoPlaces = new java.util.ArrayList<String>();
		}
		return wantGoPlaces;
	}

	public java.util.List<String> getHaveGonePlaces() {
		if (haveGonePlaces == null) {
			haveGonePlaces = new java.util.ArrayList<String>();
		}
		return haveGonePlaces;
	}

	/** Whether the viewer follows this user (1) or not, as the user's wrapper (FocusType) said. */
	private transient int followStatus;

	public int getFollowStatus() {
		return followStatus;
	}

	public void setFollowStatus(int followStatus) {
		this.followStatus = followStatus;
	}

	/**
	 * The users of a JSON array of user wrappers ({"User", "FocusType"}: "UserWrapperList"), each
	 * with its follow status.
	 */
	public static java.util.List<User> parseWrapperList(org.json.JSONArray array) {
		java.util.List<User> users = new java.util.ArrayList<User>();
		for (RecommendedUser wrapper : cn.talvivan.util.CommonUtils.parseList(array.toString(), RecommendedUser.class)) {
			if (wrapper.getUser() != null) {
				wrapper.getUser().setFollowStatus(wrapper.getFocusType());
				users.add(wrapper.getUser());
			}
		}
		return users;
	}

	/** A service provider: an approved tour guide or car provider. */
	public boolean isPro() {
		boolean pro = isTourGuide() || isProvideCar();
		return pro;
	}

	/** The want-go places in one line, e.g. "大理、丽江"; "" when there are none. */
	public String getWantGo() {
		String places = android.text.TextUtils.join("、", getWantGoPlaces());
		return places;
	}

	/** The have-gone places in one line; "" when there are none. */
	public String getHaveGone() {
		String places = android.text.TextUtils.join("、", getHaveGonePlaces());
		return places;
	}

	/** How many evaluations the user has received. */
	@SerializedName("EvalCount")
	private int evalCount;

	public int getEvalCount() {
		return evalCount;
	}

	/** The latest evaluations of the user, as the user's home page carries them. */
	@SerializedName("EvalList")
	private java.util.List<EvalDraft> evalDrafts;

	public java.util.List<EvalDraft> getEvalDrafts() {
		if (evalDrafts == null) {
			evalDrafts = new java.util.ArrayList<EvalDraft>();
		}
		return evalDrafts;
	}
}
