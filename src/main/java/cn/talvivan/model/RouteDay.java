package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of a route: its number (from 1) and the places visited that day, in order.
 */
public class RouteDay {
    @SerializedName("Day")
    private int day;
    @SerializedName("Places")
    private List<RoutePlace> places = new ArrayList<RoutePlace>();

    public RouteDay() {
    }

    public RouteDay(int day) {
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public List<RoutePlace> getPlaces() {
        if (places == null) {
            places = new ArrayList<RoutePlace>();
        }
        return places;
    }

    /** The places of the day (the spots a route detail lists). */
    public List<RoutePlace> getSpots() {
        return getPlaces();
    }

    /** "DAY n", then the day's places joined by "-". */
    public String getTitle() {
        StringBuilder title = new StringBuilder("DAY" + day);
        for (int i = 0; i < getPlaces().size(); i++) {
            title.append(i == 0 ? " " : "-").append(places.get(i).getName());
        }
        return title.toString();
    }
}
