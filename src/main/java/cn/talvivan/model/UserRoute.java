package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A travel route: a title, a cost note and its days, each with the places visited. Its name and
 * title are one value.
 */
public class UserRoute {
    @SerializedName("RouteId")
    private int routeId;
    @SerializedName("Title")
    private String title;
    @SerializedName("Cost")
    private String cost;
    @SerializedName("CoverUrl")
    private String coverUrl;
    @SerializedName("Days")
    private List<RouteDay> days = new ArrayList<RouteDay>();

    public int getRouteId() {
        return routeId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return title;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<RouteDay> getDays() {
        if (days == null) {
            days = new ArrayList<RouteDay>();
        }
        return days;
    }
}
