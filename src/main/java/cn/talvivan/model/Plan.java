package cn.talvivan.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A travel plan (the older generation): its stages, seats, cars, route and sign-ups. Read from the
 * server's JSON with Gson names; a plan built from a JSONObject or a JSON string takes every field
 * the JSON holds and leaves the rest at their defaults.
 */
public class Plan {
    private static final Gson GSON = new Gson();

    public Plan() {
    }

    public Plan(JSONObject json) {
        copyFrom(GSON.fromJson(json.toString(), Plan.class));
    }

    public Plan(String json) throws JSONException {
        this(new JSONObject(json));
    }

    private void copyFrom(Plan other) {
        if (other == null) {
            return;
        }
        try {
            for (Field field : Plan.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(this, field.get(other));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    /** Plan kinds: free companions, free car seats, seats with a shared (AA) cost, same-city. */
    public static final int TYPE_FREE = 0;
    public static final int TYPE_SEAT = 1;
    public static final int TYPE_AA = 2;
    public static final int TYPE_LOCAL = 3;

    @SerializedName("PlanGuid")
    private String planId;
    @SerializedName("PlanType")
    private int planType;
    @SerializedName("Depart")
    private String departure = "";
    @SerializedName("Dests")
    private List<String> destinations = new ArrayList<String>();
    @SerializedName("StartDate")
    private String startDate = "";
    @SerializedName("EndDate")
    private String endDate = "";
    @SerializedName("Interests")
    private List<String> interests = new ArrayList<String>();
    @SerializedName("Goal")
    private String goal;
    @SerializedName("Brief")
    private String brief;
    @SerializedName("ImageUrls")
    private List<String> imageUrls;
    @SerializedName("Image1")
    private String image1;
    @SerializedName("Image2")
    private String image2;
    @SerializedName("Image3")
    private String image3;
    @SerializedName("Latitude")
    private double latitude;
    @SerializedName("Longitude")
    private double longitude;
    @SerializedName("HasLocation")
    private int hasLocation;
    @SerializedName("MemberCount")
    private int memberCount;
    @SerializedName("CostPerSeat")
    private int costPerSeat;
    @SerializedName("Route")
    private UserRoute route;
    @SerializedName("Creator")
    private User creator;

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public int getPlanType() {
        return planType;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    /** Offers free seats in the creator's car. */
    public boolean isSeatPlan() {
        return planType == TYPE_SEAT;
    }

    /** Paid for: seats whose cost is shared per seat, or a commercial plan's stages. */
    public boolean hasCost() {
        return planType == TYPE_AA || !getStages().isEmpty();
    }

    /** A plan that travels in the creator's car (free seats or shared cost). */
    public boolean needsCar() {
        return planType == TYPE_SEAT || planType == TYPE_AA;
    }

    /** Departs and stays in one city, so the departure is also the destination. */
    public boolean isFixedCity() {
        return planType == TYPE_LOCAL;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    /** Where the plan starts: its departure. */
    public String getStartPlace() {
        return departure;
    }

    public List<String> getDestinations() {
        return destinations;
    }

    public void setDestinations(List<String> destinations) {
        this.destinations = new ArrayList<String>(destinations);
    }

    /** The wizard's first day: the start date. */
    public String getStartMonth() {
        return startDate == null ? "" : startDate;
    }

    public void setStartMonth(String startMonth) {
        this.startDate = startMonth;
    }

    /** The wizard's last day: the end date. */
    public String getEndMonth() {
        return endDate == null ? "" : endDate;
    }

    public void setEndMonth(String endMonth) {
        this.endDate = endMonth;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public List<String> getInterests() {
        return interests;
    }

    public void setInterests(List<String> interests) {
        this.interests = interests;
    }

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /** The plan's photo urls; never null. */
    public List<String> getImageUrls() {
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        }
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getHasLocation() {
        return hasLocation;
    }

    public void setHasLocation(int hasLocation) {
        this.hasLocation = hasLocation;
    }

    /** Everyone on the plan, the creator included. */
    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getCostPerSeat() {
        return costPerSeat;
    }

    public void setCostPerSeat(int costPerSeat) {
        this.costPerSeat = costPerSeat;
    }

    /** The plan's route; an empty one is made on first use, so its days can be edited in place. */
    public UserRoute getRoute() {
        if (route == null) {
            route = new UserRoute();
        }
        return route;
    }

    public void setRoute(UserRoute route) {
        this.route = route;
    }

    /** The days of the plan's route, as a live list. */
    public List<RouteDay> getRouteDays() {
        return getRoute().getDays();
    }

    public User getCreator() {
        return creator;
    }

    public void setCreator(User creator) {
        this.creator = creator;
    }

    // ---- the order, bill and arrival side of a plan (order lists, bills, confirming arrival)

    @SerializedName("Title")
    private String title;
    @SerializedName("Status")
    private int status;
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("IsProduct")
    private int isProduct;
    @SerializedName("ProductTitle")
    private String productTitle;
    @SerializedName("ProductPrice")
    private int productPrice;
    @SerializedName("ArriveState")
    private int arriveState;
    @SerializedName("InformCount")
    private int informCount;
    @SerializedName("TotalPrice")
    private double totalPrice;
    @SerializedName("Earnest")
    private double earnest;
    @SerializedName("State")
    private int state;
    @SerializedName("DepositCount")
    private int depositCount;
    @SerializedName("FullPaymentCount")
    private int fullPaymentCount;

    /** Each object of the array as a plan. */
    public static List<Plan> parseList(org.json.JSONArray array) throws JSONException {
        List<Plan> plans = new ArrayList<Plan>();
        for (int i = 0; i < array.length(); i++) {
            plans.add(new Plan(array.getJSONObject(i)));
        }
        return plans;
    }

    public String getTitle() {
        return title;
    }

    /** 0 while the plan is a draft not yet published. */
    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    /** A plan sold as a product, with its own title and price. */
    public boolean isProductPlan() {
        return isProduct == 1;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public int getProductPrice() {
        return productPrice;
    }

    /** 0 until the member's arrival is confirmed. */
    public int getArriveState() {
        return arriveState;
    }

    public void setArriveState(int arriveState) {
        this.arriveState = arriveState;
    }

    /** How many members the creator has told of the arrival. */
    public int getInformCount() {
        return informCount;
    }

    /** What the plan brought in (bill records). */
    public double getTotalPrice() {
        return totalPrice;
    }

    public double getEarnest() {
        return earnest;
    }

    /** A bill record's state: 0 not yet credited, 1 credited. */
    public int getState() {
        return state;
    }

    public int getDepositCount() {
        return depositCount;
    }

    public int getFullPaymentCount() {
        return fullPaymentCount;
    }

    /** The first of the plan's pictures, or null. */
    public String getCoverUrl() {
        if (imageUrls != null && !imageUrls.isEmpty()) {
            return imageUrls.get(0);
        }
        return image1;
    }

    /** The destinations joined with "-", e.g. "A-B"; "" when there are none. */
    public String getDest() {
        StringBuilder builder = new StringBuilder();
        if (destinations != null) {
            for (String dest : destinations) {
                if (builder.length() > 0) {
                    builder.append("-");
                }
                builder.append(dest);
            }
        }
        return builder.toString();
    }

    /** Days from the start date to the end date, both counted; 0 when a date is missing. */
    public int getDays() {
        long start = dayOf(startDate);
        long end = dayOf(endDate);
        if (start == Long.MIN_VALUE || end == Long.MIN_VALUE) {
            return 0;
        }
        return (int) (end - start + 1);
    }

    /** Days from today to the start date: 1 tomorrow, 0 today, negative once started. */
    public long getDaysBeforeStart() {
        long start = dayOf(startDate);
        return start == Long.MIN_VALUE ? 0 : start - today();
    }

    /** Days from today to the end date (the start date when there is none). */
    public long getDaysBeforeEnd() {
        long end = dayOf(endDate);
        if (end == Long.MIN_VALUE) {
            end = dayOf(startDate);
        }
        return end == Long.MIN_VALUE ? 0 : end - today();
    }

    /** Arrival can be confirmed once the trip has begun. */
    public boolean canConfirmArrive() {
        return dayOf(startDate) != Long.MIN_VALUE && getDaysBeforeStart() <= 0;
    }

    private static long today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return dayOf(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(now.getTime()));
    }

    /** The day number (days since 1970, UTC) of a "yyyy-MM-dd" date, or Long.MIN_VALUE. */
    private static long dayOf(String date) {
        if (date == null || date.length() < 10) {
            return Long.MIN_VALUE;
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(date.substring(0, 10)).getTime() / 86400000L;
        } catch (java.text.ParseException e) {
            return Long.MIN_VALUE;
        }
    }

    @SerializedName("ShareTitle")
    private String shareTitle;
    @SerializedName("ShareUrl")
    private String shareUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @SerializedName("Members")
    private List<User> members;
    /** The user's place in the plan's group: 0 none, 1 the owner, 2 a member. */
    @SerializedName("Role")
    private int role;
    /** 1 when the user has muted the group's alerts. */
    @SerializedName("AlertStatus")
    private int alertStatus;
    /** 1 when the owner's margin is withheld for this plan. */
    @SerializedName("IsWithhold")
    private int isWithhold;

    /** Everyone in the plan's group, the owner first; never null. */
    public List<User> getMembers() {
        if (members == null) {
            members = new ArrayList<User>();
        }
        return members;
    }

    public int getRole() {
        return role;
    }

    public int getAlertStatus() {
        return alertStatus;
    }

    public void setAlertStatus(int alertStatus) {
        this.alertStatus = alertStatus;
    }

    public boolean isWithholding() {
        return isWithhold == 1;
    }

    /** A plan whose seats or product are paid for. */
    public boolean isPaidPlan() {
        return this.hasCost() || this.isProductPlan();
    }

    /** How many people have joined the group. */
    public int getJoinedCount() {
        return this.getMembers().size();
    }

    /** The group size as shown in the group info, e.g. "3人". */
    public String getUserNumText() {
        return this.getJoinedCount() + "人";
    }

    /** Only someone in the group can mute its alerts. */
    public boolean canBlock() {
        return role != 0;
    }

    // ---- the paid (commercial) plan: stages, price, what the fee covers, the gathering, comments

    @SerializedName("Stages")
    private List<PlanStage> stages;
    /** Set when the plan's dates changed, so the stages made from the old dates are dropped. */
    private transient boolean stagesChanged;
    @SerializedName("Price")
    private double price;
    @SerializedName("Score")
    private float score;
    @SerializedName("BuyCount")
    private int buyCount;
    @SerializedName("CommentCount")
    private int commentCount;
    @SerializedName("GatherTime")
    private String gatherTime = "";
    @SerializedName("GatherPlace")
    private String gatherPlace = "";
    @SerializedName("CostInclude")
    private String include = "";
    @SerializedName("CostExclude")
    private String exclude = "";
    @SerializedName("MaxMembers")
    private int maxMembers;
    @SerializedName("Themes")
    private List<PlanTheme> themes;
    /** 1 when the user has joined the plan. */
    @SerializedName("IsJoined")
    private int isJoined;
    /** 0 while the user may still quit (or, as its creator, delete) the plan; 1 once not. */
    @SerializedName("QuitState")
    private int quitState;
    @SerializedName("CarInfo")
    private CarInfo carInfo;
    /** The system of latitude and longitude: 1 for the map's own (AMap). */
    @SerializedName("CoordType")
    private int coordType;

    /** The plan's stages in date order; never null, and edited in place by the wizard. */
    public List<PlanStage> getStages() {
        if (stages == null) {
            stages = new ArrayList<PlanStage>();
        }
        return stages;
    }

    public boolean isStagesChanged() {
        return stagesChanged;
    }

    public void setStagesChanged(boolean stagesChanged) {
        this.stagesChanged = stagesChanged;
    }

    /** The fee per person. */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /** The average rating, 0 to 5. */
    public float getScore() {
        return score;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getGatherTime() {
        return gatherTime;
    }

    public void setGatherTime(String gatherTime) {
        this.gatherTime = gatherTime;
    }

    public String getGatherPlace() {
        return gatherPlace;
    }

    public void setGatherPlace(String gatherPlace) {
        this.gatherPlace = gatherPlace;
    }

    /** What the fee covers. */
    public String getInclude() {
        return include;
    }

    public void setInclude(String include) {
        this.include = include;
    }

    /** What the fee leaves out. */
    public String getExclude() {
        return exclude;
    }

    public void setExclude(String exclude) {
        this.exclude = exclude;
    }

    /** The most people the plan takes. */
    public int getMaxMembers() {
        return maxMembers;
    }

    public void setMaxMembers(int maxMembers) {
        this.maxMembers = maxMembers;
    }

    public List<PlanTheme> getThemes() {
        return themes;
    }

    public void setThemes(List<PlanTheme> themes) {
        this.themes = themes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isJoined() {
        return isJoined == 1;
    }

    public int getQuitState() {
        return quitState;
    }

    /** The creator's car, null when the plan names none. */
    public CarInfo getCarInfo() {
        return carInfo;
    }

    public boolean hasCarInfo() {
        return carInfo != null;
    }

    public int getCoordType() {
        return coordType;
    }

    public void setCoordType(int coordType) {
        this.coordType = coordType;
    }

    /** The points the user may spend on this plan's order (each worth the config's point rate). */
    @SerializedName("Points")
    private int points;

    public int getPoints() {
        return points;
    }

    /** The user's order for this plan, in the user's order list (null elsewhere). */
    @SerializedName("Order")
    private TicketOrder order;

    public TicketOrder getOrder() {
        return order;
    }

    /** The seats the creator's car offers on a seat or shared-cost plan. */
    @SerializedName("SeatCount")
    private int seatCount;

    public int getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }
}
