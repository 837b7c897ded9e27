/*
 * Keeps the app's running state in the private SharedPreferences file "Runtime", through the
 * get/put helpers inherited from BasePrefs. It holds launch timestamps and counts, the logged-in
 * user, the location and cached lists such as themes, tags, cities, banners, activities and
 * contacts. The list setters take JSON that is already serialized and store it unchanged. The
 * getters parse that JSON on each read with Gson, org.json or CommonUtils, and usually fall back
 * to an empty list or null when the key is missing. Callers share one object through getInstance,
 * and the Context from the first call is the one that object keeps.
 */
package cn.talvivan.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.Article;
import cn.talvivan.model.Banner;
import cn.talvivan.model.City;
import cn.talvivan.model.City2;
import cn.talvivan.model.Province;
import cn.talvivan.model.PushSettings;
import cn.talvivan.model.StringPair;
import cn.talvivan.model.TagItem;
import cn.talvivan.model.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * For internal running state, e.g. launch records and cached lists.
 *
 */
public class RuntimePrefs extends BasePrefs
{
    /**
     * Lazily created shared instance. The constructor is public too, so separate instances over
     * the same file can still exist.
     */
    private static RuntimePrefs instance = null;
    public static RuntimePrefs getInstance(Context ctx)
    {
        if (instance == null)
        {
            instance = new RuntimePrefs(ctx);
        }
        return instance;
    }

    public RuntimePrefs(Context ctx) {
        super(ctx);
    }

    @Override
    protected SharedPreferences getPreferences() {
        // All keys read and written by this class live in this one file.
        return context.getSharedPreferences(
                "Runtime",
                Context.MODE_PRIVATE);
    }

    public long getFirstLaunchTime() {
        // -1 is the default, meaning no first launch has been recorded yet.
        return getLong("first_launch_time", -1l);
    }

    public void recordFirstLaunch() {
        long time = getFirstLaunchTime();
        // Only a missing (-1) or non-positive value is replaced, so repeated calls keep the very
        // first timestamp.
        if (time <= 0) {
            time = Calendar.getInstance().getTimeInMillis();
            this.putLong("first_launch_time", time);
        }
    }

    public int getLaunchTimesCount() {
        return getInt("launch_times_count", 0);
    }

    public void incrementLaunchTimes() {
        int count = getLaunchTimesCount();
        this.putInt("launch_times_count", count + 1);
    }

    /**
     * Shifts the window: the previous launch time is read and moved to recent_launch_time before
     * this_launch_time is overwritten. Launches at T1 then T2 leave recent=T1 and this=T2. On the
     * first call ever, recent becomes -1.
     */
    public void recordLaunch() {
        long time = getLong("this_launch_time", -1l);
        this.putLong("recent_launch_time", time);
        long nowTime = Calendar.getInstance().getTimeInMillis();
        this.putLong("this_launch_time", nowTime);
    }

    /**
     * Time of the launch before the current one, or -1 until recordLaunch has run at least twice.
     */
    public long getRecentLaunchTime() {
        return getLong("recent_launch_time", -1l);
    }

    public void setWebLocName(String name) {
        putString("web_loc_name", name);
    }

    public String getWebLocName() {
        return getString("web_loc_name", "");
    }

    public void setCurrentCity(String city) {
        putString("current_city", city);
    }

    /**
     * Reads back the City2 JSON written by setCurrentCity, or returns null if nothing was stored.
     */
    public City2 getCurrentCity() {
        String buf = getString("current_city", null);
        if (buf != null) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            return gson.fromJson(buf, City2.class);
        }

        return null;
    }

    public void putValue(String key, String value) {
        putString(key, value);
    }

    public String getValue(String key) {
        return getString(key, null);
    }

    public void setThemeList(String value) {
        putString("theme_list", value);
    }

    public void setLocalThemeList(String value) {
        putString("local_theme_list", value);
    }

    public List<Article> getLocalThemeList() {
        String value = getString("local_theme_list", "");
        if (value == null) return new ArrayList<Article>();
        return CommonUtils.parseList(value, Article.class);
    }

    public String getThemeList() {
        return getString("theme_list", "");
    }

    /**
     * Parses theme_list as a JSON array of Article. A parse exception is printed and yields an
     * empty list.
     */
    public List<Article> getThemes() {
        List<Article> articles = null;

        try {
            String buf = getThemeList();
            com.google.gson.Gson gson = new com.google.gson.Gson();
            articles = gson.fromJson(
                    buf, new com.google.gson.reflect.TypeToken<List<Article>>() {}.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
            articles = new ArrayList<Article>();
        }

        // Gson returns null for the empty-string default, so this makes the result non-null when
        // no themes are cached.
        if (articles == null) articles = new ArrayList<Article>();
        return articles;
    }


    public void setTravelInviteTagList(String value) {
        putString("travel_invite_tag_list", value);
    }

    public String getTravelInviteTagList() {
        return getString("travel_invite_tag_list", "");
    }
    public void setLocalInviteTagList(String value) {
        putString("local_invite_tag_list", value);
    }

    private String getLocalInviteTagJson() {
        return getString("local_invite_tag_list", "");
    }


    /**
     * An empty stored value returns an empty list before any parsing. Unlike getThemes, parse
     * errors here are not caught.
     */
    public List<TagItem> getLocalInviteTags () {
        String buf = getLocalInviteTagJson();
        if (buf.isEmpty())
            return new ArrayList<>();

            com.google.gson.Gson gson = new com.google.gson.Gson();
            return gson.fromJson(
                    buf, new com.google.gson.reflect.TypeToken<List<TagItem>>() {
                    }.getType());

    }

    public List<TagItem> getTravelInviteTags () {
        String buf = getTravelInviteTagList();
        if (buf.isEmpty()) {
            return new ArrayList<>();
        }

        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.fromJson(buf, new com.google.gson.reflect.TypeToken<List<TagItem>>(){}.getType());

    }


    public void setProvinceCityList(String value) {
        putString("province_city_list", value);
    }

    /**
     * The stored value is a JSON array of objects. Each object has a "Province" field and a
     * "CityList" field, and both are strings holding nested JSON. The cities are parsed separately
     * and attached to their province.
     */
    public List<Province> getProvinceCities() {
        List<Province> provinces = new ArrayList<Province>();
        String buf = getString("province_city_list", null);
        if (buf != null) {
            try {
                JSONArray jsonArray = new JSONArray(buf);
                for (int index = 0; index < jsonArray.length(); index ++) {
                    JSONObject obj = jsonArray.getJSONObject(index);
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    Province p = CommonUtils.fromJson(obj.getString("Province"), Province.class);
                    City2[] cities = gson.fromJson(obj.getString("CityList"), City2[].class);
                    p.setCityArray(cities);
                    provinces.add(p);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return provinces;
    }

    public void setHotCityList(String value) {
        putString("hot_city_list", value);
    }

    /**
     * Returns an empty list when hot_city_list was never set. Otherwise the result comes from
     * CommonUtils.parseList.
     */
    public List<City2> getHotCities() {
        List<City2> cities = new ArrayList<City2>();
        String buf = getString("hot_city_list", null);
        if (buf != null) cities = CommonUtils.parseList(buf, City2.class);
        return cities;
    }

    public void setHotPlace(String value) {
        putString("hot_place", value);
    }

    public void setBusinessArea(String value) {
        putString("business_area", value);
    }

    public List<City> getBusinessAreas (){
        List<City> cities = new ArrayList<City>();
        String buf = getString("business_area", null);
        // Logs the raw cached string, which may be null, before parsing.
        LogUtil.log("bussi", buf);
        if (buf != null) cities = CommonUtils.parseList(buf, City.class);
        return cities;
    }

    public List<Banner> getHotPlaces() {
        List<Banner> banners = new ArrayList<Banner>();
        String buf = getString("hot_place", null);
        if (buf != null) banners = CommonUtils.parseList(buf, Banner.class);
        return banners;
    }

    public void setCurrentUser(User user) {
        String buf = CommonUtils.toJson(user);
        this.putString("current_user", buf);
    }

    /**
     * Removes the user key and commits synchronously, so a following getCurrentUser returns null.
     */
    public void clearCurrentUser() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("current_user");
        editor.commit();
    }

    /**
     * The user is stored with CommonUtils.toJson in setCurrentUser and read back with the matching
     * CommonUtils.fromJson.
     */
    public User getCurrentUser() {
        String buf = getString("current_user", null);
        if (buf != null) {
            return CommonUtils.fromJson(buf, User.class);
        }
        return null;
    }

    public void setUserNotify(String userNotify) {
        putString("user_notify", userNotify);
    }

    public PushSettings getUserNotify() {
        PushSettings userNotify = null;
        String buf = getString("user_notify", null);
        // With nothing stored, the caller gets a fresh default PushSettings rather than null.
        if (buf == null) {
            userNotify = new PushSettings();
        } else {
            userNotify = CommonUtils.fromJson(buf, PushSettings.class);
        }
        return userNotify;
    }

    public void setVersionInfo(String ver) {
        putString("version_info", ver);
    }

    public String getVersionInfo() {
        return getString("version_info", null);
    }

    public void setHotThemes(String hotThemesJson) {
        putString("hot_themes", hotThemesJson);
    }

    public void setAddressList(String value) {
        putString("address_list", value);
    }

    public String getAddressList() {
        return getString("address_list", null);
    }

    public boolean isIschean() {
        return getBoolean("ischean", false);
    }

    public void setIschean(boolean ischean) {
        putBoolean("ischean", ischean);
    }

    public void setLocalLeisureReadTime(String value) {
        putString("local_leisure_read_time", value);
    }

    public String getLocalLeisureReadTime() {
        return getString("local_leisure_read_time", null);
    }

    public long getFirstLaunchLocalTime () {
        return getLong("first_launch_local_time", -1l);
    }

    public void recordFirstLaunchLocal() {
        long time = getFirstLaunchLocalTime();
        // Uses the same record-once rule as recordFirstLaunch, under its own key.
        if (time <= 0) {
            time = Calendar.getInstance().getTimeInMillis();
            this.putLong("first_launch_local_time", time);
        }
    }


    public long getFirstJoinLocalTime () {
        return getLong("first_join_local_time", -1l);
    }

    public void recordFirstJoinLocal () {
        long time = getFirstJoinLocalTime();
        // Uses the same record-once rule, keeping the first local join time.
        if (time <= 0) {
            time = Calendar.getInstance().getTimeInMillis();
            this.putLong("first_join_local_time", time);
        }
    }



    public void setObtainCoinsList(String list) {
        putString("obtain_coins_list", list);
    }

    public String getObtainCoinsList() {
        return getString("obtain_coins_list", null);
    }

    public void setDeductCoinsList(String list) {
        putString("deduct_coins_list", list);
    }

    public String getDeductCoinsList() {
        return getString("deduct_coins_list", null);
    }

    public void setFan(String list) {
        putString("fan", list);
    }

    public String getFan() {
        return getString("fan", null);
    }

    /**
     * Builds the JSON array by hand: each element is serialized with Gson, and a comma goes
     * between elements but not after the last. Two contacts give "[{...},{...}]" and an empty list
     * gives "[]".
     */
    public void setPhoneContacts(ItemList<StringPair> contacts) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int index = 0; index < contacts.size(); index ++) {
            builder.append(new com.google.gson.Gson().toJson(contacts.get(index)));
            if (index < contacts.size() - 1) {
                builder.append(",");
            }
        }
        builder.append("]");

        putString("PHONECONTACTER", builder.toString());
    }

    /**
     * Reads back the array written by setPhoneContacts. If it was never set, null is passed
     * straight to parseList.
     */
    public List<StringPair> getPhoneContacts () {
        String buf = getString("PHONECONTACTER", null);
        return CommonUtils.parseList(buf, StringPair.class);
    }

    public void recordLastMarkFreeTime() {
        // Overwritten on every call, unlike the first-launch records.
        putLong("last_mark_free_time", Calendar.getInstance().getTimeInMillis());
    }

    public long getLastMarkFreeTime() {
        return getLong("last_mark_free_time", -1l);
    }


    public void setTopActivities(String buf) {
        putString("TOP_ACTIV", buf);
    }

    public List<ActivityDetail> getTopActivities() {
        String buf = getString("TOP_ACTIV", null);
        // Parses the TOP_ACTIV JSON into ActivityDetail objects without a null check on the stored
        // value.
        List<ActivityDetail> activities = CommonUtils.parseList(buf, ActivityDetail.class);

        return activities;
    }
}
