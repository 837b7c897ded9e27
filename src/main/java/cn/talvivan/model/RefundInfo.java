package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

/**
 * The refund of a plan order: what the server says about it, its state (0 still being handled by
 * customer service, otherwise decided), the money and the points given back.
 */
public class RefundInfo {
    @SerializedName("Info")
    private String info;
    @SerializedName("Status")
    private int status;
    @SerializedName("Money")
    private double money;
    @SerializedName("Points")
    private int points;

    public String getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    public double getMoney() {
        return money;
    }

    public int getPoints() {
        return points;
    }
}
