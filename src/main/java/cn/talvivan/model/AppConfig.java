package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The server-wide settings of the app config answer that the plan and bill screens show: the
 * margin withheld when a joined plan is deleted, the refund rules and declaration, the income
 * description and the rate at which points count as money.
 */
public class AppConfig {
    @SerializedName("WithholdMargin")
    private int withholdMargin;
    @SerializedName("RefundRules")
    private String refundRules = "";
    @SerializedName("RefundDeclaration")
    private String refundDeclaration = "";
    @SerializedName("IncomeDescription")
    private String incomeDescription = "";
    @SerializedName("PointRate")
    private double pointRate;

    public AppConfig() {
    }

    /** Reads the keys above from the config answer; absent keys keep their defaults. */
    public AppConfig(JSONObject json) {
        withholdMargin = json.optInt("WithholdMargin", withholdMargin);
        refundRules = json.optString("RefundRules", refundRules);
        refundDeclaration = json.optString("RefundDeclaration", refundDeclaration);
        incomeDescription = json.optString("IncomeDescription", incomeDescription);
        pointRate = json.optDouble("PointRate", pointRate);
    }

    public int getWithholdMargin() {
        return withholdMargin;
    }

    public String getRefundRules() {
        return refundRules;
    }

    public String getRefundDeclaration() {
        return refundDeclaration;
    }

    public String getIncomeDescription() {
        return incomeDescription;
    }

    public double getPointRate() {
        return pointRate;
    }
}
