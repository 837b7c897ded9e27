package cn.talvivan.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * One stage (a departure date range) of a travel plan: dates, fee, seats and sign-ups. Read from
 * the server's JSON with Gson names.
 */
public class PlanStage {
    private static final Gson GSON = new Gson();

    public PlanStage() {
    }

    public PlanStage(JSONObject json) {
        PlanStage other = GSON.fromJson(json.toString(), PlanStage.class);
        if (other == null) {
            return;
        }
        try {
            for (Field field : PlanStage.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(this, field.get(other));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SerializedName("StageId")
    private int stageId;
    @SerializedName("Title")
    private String title;
    @SerializedName("StartDate")
    private String startDate = "";
    @SerializedName("EndDate")
    private String endDate = "";
    @SerializedName("Price")
    private double price;
    @SerializedName("MinNum")
    private int minNum;
    @SerializedName("MaxNum")
    private int maxNum;
    @SerializedName("JoinedNum")
    private int joinedNum;
    @SerializedName("Members")
    private java.util.List<User> members = new java.util.ArrayList<User>();

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The first day, as "yyyy-MM-dd". */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /** The last day, as "yyyy-MM-dd". */
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /** The stage's departure day: its start date. */
    public String getDate() {
        return startDate;
    }

    /** The start date without its year, e.g. "2016-05-01" gives "05.01". */
    public String getStartDateText() {
        return shortDate(startDate);
    }

    public String getEndDateText() {
        return shortDate(endDate);
    }

    /** The stage's days as "05.01-05.03". */
    public String getDateText() {
        return getStartDateText() + "-" + getEndDateText();
    }

    private static String shortDate(String date) {
        if (date == null) {
            return "";
        }
        String[] parts = date.split("-");
        return parts.length == 3 ? parts[1] + "." + parts[2] : date;
    }

    /** The fee per person. */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /** The fee per person (the price). */
    public double getFee() {
        return price;
    }

    public int getMinNum() {
        return minNum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    /** The most people the stage takes. */
    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /** The seats of the stage: the most people it takes. */
    public int getTotalNum() {
        return maxNum;
    }

    /** The stage's people: the creator and those who joined it. */
    @SerializedName("MemberCount")
    private int memberCount;

    public int getMemberCount() {
        return memberCount;
    }

    public int getJoinedNum() {
        return joinedNum;
    }

    public void setJoinedNum(int joinedNum) {
        this.joinedNum = joinedNum;
    }

    /** The users who joined the stage. */
    public java.util.List<User> getMembers() {
        if (members == null) {
            members = new java.util.ArrayList<User>();
        }
        return members;
    }

    /** The stage's sign-up state: 0 finished, 1 full, 2 still gathering. */
    @SerializedName("State")
    private int state;

    public int getState() {
        return state;
    }
}
