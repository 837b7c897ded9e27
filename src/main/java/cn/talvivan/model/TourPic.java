package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

/**
 * A travel picture (tour pic) of the plan generation: who posted it, the picture, where it was
 * taken and its praise state (2 praised by the user) and count.
 */
public class TourPic {

	@SerializedName("Id")
	private String id;
	@SerializedName("User")
	private User user;
	@SerializedName("ImageUrl")
	private String imageUrl;
	@SerializedName("Location")
	private String location;
	@SerializedName("PraiseState")
	private int praiseState;
	@SerializedName("PraiseCount")
	private int praiseCount;

	public String getId() {
		return id;
	}

	public User getUser() {
		return user;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLocation() {
		return location;
	}

	public int getPraiseState() {
		return praiseState;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	@SerializedName("Content")
	private String content;
	@SerializedName("CreateTime")
	private String createTime;
	@SerializedName("CommentCount")
	private int commentCount;
	@SerializedName("ForwardCount")
	private int forwardCount;
	@SerializedName("CommentList")
	private java.util.List<PlanComment> comments;
	@SerializedName("AccompanyList")
	private java.util.List<PhoneContacter> accompanyContacts;
	@SerializedName("PhotoUserList")
	private java.util.List<User> photoUsers;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getCommentCount() {
		return commentCount;
	}

	/** How many times the picture was shared on. */
	public int getForwardCount() {
		return forwardCount;
	}

	/** The comments that came with the picture; never null. */
	public java.util.List<PlanComment> getComments() {
		if (comments == null) {
			comments = new java.util.ArrayList<PlanComment>();
		}
		return comments;
	}

	/** The people the picture was taken with; never null. */
	public java.util.List<PhoneContacter> getAccompanyContacts() {
		if (accompanyContacts == null) {
			accompanyContacts = new java.util.ArrayList<PhoneContacter>();
		}
		return accompanyContacts;
	}

	/** The users who are in the picture; never null. */
	public java.util.List<User> getPhotoUsers() {
		if (photoUsers == null) {
			photoUsers = new java.util.ArrayList<User>();
		}
		return photoUsers;
	}

	/** Marks the picture praised (2) or not (1) with its new praise count. */
	public void setPraise(int praiseState, int praiseCount) {
		this.praiseState = praiseState;
		this.praiseCount = praiseCount;
	}

	/**
	 * The picture as the photo api describes a post (a {@link FeedItem}): its Puid, author, first
	 * picture, place, text, time, counts and praise state (liked 2, else 1); the likers stand as
	 * the users in the picture.
	 */
	public static TourPic fromFeedItem(FeedItem item) {
		TourPic pic = new TourPic();
		Post photo = item.getPhoto();
		if (photo != null) {
			pic.id = photo.getPuid();
			pic.imageUrl = photo.getPhotoUrls() != null && !photo.getPhotoUrls().isEmpty()
					? photo.getPhotoUrls().get(0) : null;
			pic.location = photo.getPlaceName();
			pic.content = photo.getContent();
			pic.createTime = photo.getCreateTime();
			pic.praiseCount = photo.getLikeNum();
			pic.commentCount = photo.getCommentNum();
		}
		pic.user = item.getCreateUserWrapper() != null ? item.getCreateUserWrapper().getUser() : null;
		pic.praiseState = item.getLikeType() == 1 ? 2 : 1;
		pic.photoUsers = item.getLikeList();
		return pic;
	}

	public TourPic() {
	}

	/**
	 * A tour pic read from its JSON object; its CreateTime must read as "yyyy-MM-dd HH:mm:ss"
	 * (when present), else the picture is refused with a ParseException.
	 */
	public TourPic(org.json.JSONObject json) throws java.text.ParseException {
		TourPic parsed = new com.google.gson.Gson().fromJson(json.toString(), TourPic.class);
		if (parsed != null) {
			try {
				for (java.lang.reflect.Field field : TourPic.class.getDeclaredFields()) {
					if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
						field.setAccessible(true);
						field.set(this, field.get(parsed));
					}
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		if (createTime != null && createTime.length() > 0) {
			new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).parse(createTime);
		}
	}

	/** The post as the photo api described it, when the picture was read from one (for sharing it). */
	private transient FeedItem feedItem;

	public FeedItem getFeedItem() {
		return feedItem;
	}

	/** The picture read from the photo api's post, with that post kept for sharing. */
	public static TourPic fromPost(FeedItem item) {
		TourPic pic = fromFeedItem(item);
		pic.feedItem = item;
		return pic;
	}

	/** One share more. */
	public void addForward() {
		forwardCount++;
	}
}
