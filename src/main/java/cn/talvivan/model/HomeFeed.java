/*
 * Holds the home screen's recommendation payload for one date as Gson reads it: four ScheduleItem
 * lists and a weather string. The getters never return null: an absent list comes back as a new
 * empty ArrayList, and absent weather as an empty string. The setters store exactly what they get,
 * null included.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * HOME 推荐栏内容
 */
public class HomeFeed {
    /** 日期 */
    @SerializedName("DateStr")
    private String dateStr;

    @SerializedName("FocusList")
    private List<ScheduleItem> focusList;

    @SerializedName("CalendarWrapperList")
    private List<ScheduleItem> calendarWrapperList;

    @SerializedName("TimeRcmdList")
    private List<ScheduleItem> timeRcmdList;

    @SerializedName("InterestRcmdList")
    private List<ScheduleItem> interestRcmdList;

    @SerializedName("WeatherInfo")
    private String weatherInfo;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public List<ScheduleItem> getFocusList() {
        // The empty list is made fresh on each call and not stored, so items added to it are lost,
        // and two calls return different objects until a list is set. The other three list getters
        // behave the same way.
        return focusList != null ? focusList : new ArrayList<ScheduleItem>();
    }

    public void setFocusList(List<ScheduleItem> focusList) {
        this.focusList = focusList;
    }

    public List<ScheduleItem> getCalendarWrapperList() {
        return calendarWrapperList != null ? calendarWrapperList : new ArrayList<ScheduleItem>();
    }

    public void setCalendarWrapperList(List<ScheduleItem> calendarWrapperList) {
        this.calendarWrapperList = calendarWrapperList;
    }

    public List<ScheduleItem> getTimeRcmdList() {
        return timeRcmdList != null ? timeRcmdList : new ArrayList<ScheduleItem>();
    }

    public void setTimeRcmdList(List<ScheduleItem> timeRcmdList) {
        this.timeRcmdList = timeRcmdList;
    }

    public List<ScheduleItem> getInterestRcmdList() {
        return interestRcmdList != null ? interestRcmdList : new ArrayList<ScheduleItem>();
    }

    public void setInterestRcmdList(List<ScheduleItem> interestRcmdList) {
        this.interestRcmdList = interestRcmdList;
    }

    public String getWeatherInfo() {
        return weatherInfo != null ? weatherInfo : "";
    }

    public void setWeatherInfo(String weatherInfo) {
        this.weatherInfo = weatherInfo;
    }
}
